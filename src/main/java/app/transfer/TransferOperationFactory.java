/*
 * Declares how to build the read, notification and write transfer operations; each method returns
 * a concrete operation class rather than a shared supertype.
 */
package app.transfer;

import notification.Notification2;

import transfer.ResourceFilter;
import transfer.TransferRequest;

public interface TransferOperationFactory {

	ReadTransferOperation createReadTransfer(TransferRequest request, int requestCode);
	NotificationTransferOperation createNotificationTransfer(Notification2 segResponse, ResourceFilter notification);
	WriteTransferOperation createWriteTransfer(TransferRequest request, int requestNumber);
}
