/*
 * A queued write: the request is converted with its id and sent first, and only a successful reply
 * leads to the upload of the request content to its URI. Both the upload result and an early
 * failure end as a response that carries an error code and the request URI.
 */
package app.transfer;

import notification.ErrorCode;
import notification.Notification2;
import notification.NotificationSource;
import channel.TransferWriteRequest;

import converter.TransferConverter;

import do_.p_2;
import do_.s_2;
import do_.w_2;

import transfer.ResourceResponse;
import transfer.TransferState;
import transfer.ServiceQueueOperation;
import transfer.TransferRequest;

public class WriteTransferOperation extends ServiceQueueOperation<ResourceResponse> {

	private final TransferRequest request;
	private final NotificationSource source;
	private final int requestId;

	WriteTransferOperation(TransferRequest request, NotificationSource source, int requestId) {
		this.request = request;
		this.source = source;
		this.requestId = requestId;
	}

	/**
	 * Applied to the upload's outcome, so even a completed write yields a response built from its
	 * status code plus the URI.
	 */
	private ResourceResponse toStatusResult(Notification2 result) {
		ErrorCode status = ErrorCode.valueOf(result.getStatus());
		String message = request.getUri().toString();
		return new ResourceResponse(status, message);
	}

	private s_2 handleWriteResponse(Notification2 res) {

		if (res.getStatus().isSuccessful()) {
			TransferWriteRequest writeRequest = new TransferWriteRequest(request.getUri().toString(), request.getContent());
			yu.b_2<TransferState> progress = request.getProgress();
			return source.writeData(writeRequest, progress)
					.i0(this::toStatusResult);
		}

		// Builds the same kind of response as toStatusResult, but from the first reply rather than
		// from the upload result.
		ErrorCode status = ErrorCode.valueOf(res.getStatus());
		String message = request.getUri().toString();
		return p_2.h0(new ResourceResponse(status, message));
	}

	@Override
	protected w_2<ResourceResponse> getService() {
		return p_2.h0(TransferConverter.toRequest(request, requestId))
				.W(source::send)
				.W(this::handleWriteResponse)
				.V();
	}

	@Override
	public String toString() {
		return "WriteTransferOperation{" +
				"request=" + request +
				", requestId=" + requestId +
				'}';
	}
}
