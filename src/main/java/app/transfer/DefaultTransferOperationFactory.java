/*
 * Creates the three transfer operations and gives each the single NotificationSource passed in at
 * construction, so every operation made by one factory works against the same source.
 */
package app.transfer;

import notification.Notification2;
import notification.NotificationSource;

import transfer.ResourceFilter;
import transfer.TransferRequest;

public class DefaultTransferOperationFactory implements TransferOperationFactory {

	private final NotificationSource source;

	public DefaultTransferOperationFactory(NotificationSource source) {
		this.source = source;
	}

	@Override
	public NotificationTransferOperation createNotificationTransfer(Notification2 segResponse, ResourceFilter notification) {
		return new NotificationTransferOperation(source, segResponse, notification);
	}

	@Override
	public ReadTransferOperation createReadTransfer(TransferRequest request, int requestCode) {
		return new ReadTransferOperation(request, source, requestCode);
	}

	@Override
	public WriteTransferOperation createWriteTransfer(TransferRequest request, int requestNumber) {
		return new WriteTransferOperation(request, source, requestNumber);
	}
}
