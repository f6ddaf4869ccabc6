/*
 * Builds TransferService instances from three suppliers and asks each of them for its value on
 * every get call. Because the TransferService constructor subscribes to notifications, each get
 * call adds another independent subscription.
 */
package transfer;

import app.transfer.TransferOperationFactory;
import ep.a_2;
import queue.Scheduler;
import notification.NotificationSource;

public final class TransferServiceFactory implements a_2 {
    private final a_2<TransferOperationFactory> requestFactoryProvider;
    private final a_2<Scheduler> schedulerProvider;
    private final a_2<NotificationSource> notificationsProvider;

    public TransferServiceFactory(a_2<NotificationSource> notificationsProvider, a_2<Scheduler> schedulerProvider, a_2<TransferOperationFactory> requestFactoryProvider) {
        this.notificationsProvider = notificationsProvider;
        this.schedulerProvider = schedulerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    @Override
    public TransferService get() {
        // Gets the notifications, the scheduler and the operation factory in that order, then
        // delegates to newInstance.
        return newInstance((NotificationSource) this.notificationsProvider.get(), (Scheduler) this.schedulerProvider.get(), (TransferOperationFactory) this.requestFactoryProvider.get());
    }

    /**
     * Same as the constructor: the suppliers are stored here and only asked for values when get is
     * called.
     */
    public static TransferServiceFactory create(a_2<NotificationSource> notificationsProvider, a_2<Scheduler> schedulerProvider, a_2<TransferOperationFactory> requestFactoryProvider) {
        return new TransferServiceFactory(notificationsProvider, schedulerProvider, requestFactoryProvider);
    }

    /**
     * Skips the suppliers, for callers that already hold the three dependencies.
     */
    public static TransferService newInstance(NotificationSource notifications, Scheduler scheduler, TransferOperationFactory requestFactory) {
        return new TransferService(notifications, scheduler, requestFactory);
    }
}
