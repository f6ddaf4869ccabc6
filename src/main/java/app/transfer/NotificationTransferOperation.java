/*
 * A queued operation that first asks the source whether the file behind a notification exists and
 * then reads its data as a stream, using the filter's progress and timeout values. If the
 * notification's status is not successful, the operation returns an error response instead of
 * reading.
 */
package app.transfer;

import notification.ErrorCode;
import notification.Notification2;
import notification.NotificationSource;

import converter.TransferConverter;

import do_.p_2;
import do_.s_2;
import do_.w_2;

import transfer.ResourceFilter;
import transfer.ResourceResponse;
import transfer.TransferState;
import transfer.ServiceQueueCallOperation;

public class NotificationTransferOperation extends ServiceQueueCallOperation<ResourceResponse> {

	private final NotificationSource source;
	private final Notification2 segResponse;
	private final ResourceFilter notification;

	NotificationTransferOperation(NotificationSource source, Notification2 segResponse, ResourceFilter notification) {
		this.source = source;
		this.segResponse = segResponse;
		this.notification = notification;
	}

	/**
	 * Reads with stream set to true, unlike the read operation, and converts the source's result
	 * with TransferConverter.toResponse.
	 */
	private s_2 transferNotification(Boolean fileExists) {

		if (!segResponse.getStatus().isSuccessful()) {
			return p_2.h0(toErrorResult(segResponse));
		}
		yu.b_2<TransferState> sizeInBytes = notification.getProgress();
		Boolean stream = true;
		Long timeout = notification.getTimeout();
		return source.readData(segResponse, sizeInBytes, stream, timeout)
				.i0(TransferConverter.toResponse());
	}

	/**
	 * Unlike the read and write operations, the error message here comes from the notification
	 * itself rather than from a request URI.
	 */
	private static ResourceResponse toErrorResult(Notification2 notification) {
		ErrorCode errorCode = ErrorCode.valueOf(notification.getStatus());
		String errorMessage = notification.getMessage();
		return new ResourceResponse(errorCode, errorMessage);
	}

	@Override
	protected w_2<ResourceResponse> getService() {
		return source.checkFileExists(segResponse)
				.W(res -> transferNotification(res))
				.V();
	}

	@Override
	public String toString() {
		return "NotificationTransferOperation{" +
				"segResponse=" + segResponse +
				", notification=" + notification +
				'}';
	}
}
