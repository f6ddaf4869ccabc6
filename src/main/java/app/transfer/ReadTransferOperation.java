/*
 * A queued read: the transfer request is converted together with its request id, sent through the
 * source, and the reply decides the next step. A successful reply leads to a non-streamed data
 * read using the request's progress and timeout values; any other status becomes an error
 * response.
 */
package app.transfer;

import notification.ErrorCode;
import notification.Notification2;
import notification.NotificationSource;

import converter.TransferConverter;

import do_.p_2;
import do_.s_2;
import do_.w_2;

import transfer.ResourceResponse;
import transfer.TransferState;
import transfer.ServiceQueueOperation;
import transfer.TransferRequest;

public class ReadTransferOperation extends ServiceQueueOperation<ResourceResponse> {

	private final TransferRequest request;
	private final NotificationSource source;
	private final int requestId;

	ReadTransferOperation(TransferRequest request, NotificationSource source, int requestId) {
		this.request = request;
		this.source = source;
		this.requestId = requestId;
	}

	private s_2 handleResponse(Notification2 res) {

		if (res.getStatus().isSuccessful()) {
			yu.b_2<TransferState> sizeInBytes = request.getProgress();
			Boolean stream = false;
			Long timeout = request.getTimeout();
			return source.readData(res, sizeInBytes, stream, timeout)
					.i0(TransferConverter.toResponse());
		}

		// On failure, the response pairs the reply's error code with the request URI as its
		// message.
		ErrorCode status = ErrorCode.valueOf(res.getStatus());
		String message = request.getUri().toString();
		return p_2.h0(new ResourceResponse(status, message));
	}

	@Override
	protected w_2<ResourceResponse> getService() {
		// The send must complete before handleResponse runs, because the reply's status decides
		// between reading and failing.
		return p_2.h0(TransferConverter.toRequest(request, requestId))
				.W(source::send)
				.W(res -> handleResponse(res))
				.V();
	}

	@Override
	public String toString() {
		return "ReadTransferOperation{" +
				"request=" + request +
				", requestId=" + requestId +
				'}';
	}
}
