/*
 * Connects incoming notifications to scheduled transfers. The constructor subscribes once to the
 * notification source and keeps only REQUEST_READ_NOTIFY items. Each one is answered by a
 * scheduled notification transfer, marked RESPONSE_OK when the observers map has its resource and
 * RESPONSE_NOT_ALLOWED otherwise, and the response goes to that map entry. observeCharacteristic
 * gives callers a separate filtered view of REQUEST_NOTIFY items. writeCharacteristic maps GET and
 * POST requests to read and write transfers. Both maps are keyed by resource name.
 */
package transfer;

import com.solraria.kaas.logging.Plop;

import app.ble.BleSubscriber;
import app.transfer.TransferOperationFactory;
import queue.Scheduler;
import notification.ErrorCode;
import notification.Notification2;
import notification.NotificationSource;
import notification.NotificationType;
import app.util.HexFormatter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferService implements BleSubscriber {
    /**
     * Static, so request ids start at 1 and keep increasing across all instances. getAndIncrement
     * keeps the ids distinct under concurrent calls.
     */
    private static AtomicInteger requestIds = new AtomicInteger(1);
    private final HashMap<String, cp.b_2<ResourceResponse>> observers;
    private final HashMap<String, ResourceFilter> options;
    private final TransferOperationFactory requestFactory;
    private final Scheduler scheduler;
    private final NotificationSource notifications;

    private do_.u_2<Notification2> newNotificationObserver() {
        return new do_.u_2<Notification2>() {
            // Holds only the most recently scheduled transfer, because each new notification
            // replaces it.
            private eo.c_2 subscription;

            @Override
            public void c(eo.c_2 s) {
            }

            @Override
            public void e(Notification2 notification) {
                boolean allowed = TransferService.this.observers.containsKey(notification.getResource());
                // When no filter is configured, a default one uses the resource itself as the
                // pattern, with a 2-second timeout.
                ResourceFilter filter = (ResourceFilter) TransferService.this.options.get(notification.getResource());
                if (HexFormatter.isNull(filter)) {
                    filter = new ResourceFilter.ResourceFilterBuilder(notification.getResource()).setTimeout(2, TimeUnit.SECONDS).build();
                }
                // Responses go to deliver, and failures go to logError, which only records them.
                this.subscription = TransferService.this.scheduler.schedule(TransferService.this.requestFactory.createNotificationTransfer(withResponseStatus(notification, allowed), filter)).G0(response -> deliver(notification, response), error -> logError(error));
            }

            private Notification2 withResponseStatus(Notification2 notification, boolean allowed) {
                NotificationType type;
                if (allowed) {
                    type = NotificationType.RESPONSE_OK;
                } else {
                    type = NotificationType.RESPONSE_NOT_ALLOWED;
                }
                return new Notification2(type, notification.getHeader(), notification.getPayload(), notification.getResource());
            }

            private void deliver(Notification2 notification, ResourceResponse response) {
                // Looks up the response's resource, while the warning below names the
                // notification's resource.
                if (TransferService.this.observers.containsKey(response.getResource())) {
                    ((cp.b_2) TransferService.this.observers.get(response.getResource())).e(response);
                } else {
                    Plop.tag("TransferService");
                    Plop.w("No observer for resource %s", notification.getResource());
                }
            }

            private void logError(Throwable e) {
                Plop.tag("TransferService");
                Plop.e(e, "Queued notification operation has been interrupted!");
            }

            @Override
            public void a(Throwable e) {
                Plop.tag("TransferService");
                Plop.e(e, "Observer stream for incoming SPROT notification has been interrupted!");
                disposeSubscription();
            }

            @Override
            public void b() {
                disposeSubscription();
            }

            // On error or completion, this disposes the pending transfer subscription, if there is
            // one that is not yet disposed, and clears the field.
            private void disposeSubscription() {
                if (HexFormatter.isNotNull(this.subscription) && !this.subscription.isDisposed()) {
                    this.subscription.dispose();
                    this.subscription = null;
                }
            }
        };
    }

    public TransferService(NotificationSource notifications, Scheduler scheduler, TransferOperationFactory requestFactory) {
        this.scheduler = scheduler;
        this.requestFactory = requestFactory;
        this.observers = new HashMap<>();
        this.options = new HashMap<>();
        this.notifications = notifications;
        // Subscribed in the constructor, so each instance starts listening as soon as it is built.
        this.notifications.observe().T(notification -> isReadNotify(notification)).f(newNotificationObserver());
    }

    private static boolean isReadNotify(Notification2 it) {
        return it.getType() == NotificationType.REQUEST_READ_NOTIFY;
    }

    private static boolean isNotify(Notification2 it) {
        return it.getType() == NotificationType.REQUEST_NOTIFY;
    }

    private static boolean matchesResource(ResourceFilter filters, Notification2 it) {
        // String.matches needs the whole resource to match; the pattern temp.* matches temp/1, but
        // temp alone does not.
        return it.getResource().matches(filters.getPattern());
    }

    /**
     * Carries no content, only the resource and the NO_ERROR status.
     */
    private static ResourceResponse toOkResponse(Notification2 it) {
        return new ResourceResponse(ErrorCode.NO_ERROR, it.getResource());
    }

    @Override
    public do_.g_2<ResourceResponse> observeCharacteristic(ResourceFilter filters) {
        // Each call builds a new filtered view of the notification source; the filter's timeout
        // and progress are not used here.
        return this.notifications.observe()
                .T(notification -> isNotify(notification))
                .T(notification -> matchesResource(filters, notification))
                .i0(notification -> toOkResponse(notification))
                .V0(do_.a_2.DROP);
    }

    @Override
    public do_.w_2<ResourceResponse> writeCharacteristic(TransferRequest request) {
        int requestId = requestIds.getAndIncrement();
        // Checked before the switch, because switching on a null enum throws a
        // NullPointerException. Failures come back as error streams rather than being thrown.
        if (request.getMethod() == null) {
            return do_.w_2.v(new IllegalArgumentException("Request method type is not implemented: " + request.getMethod()));
        }
        switch (request.getMethod()) {
            case GET:
                // Both branches pass the request and its id to the factory, queue the operation on
                // the scheduler and convert the result with V.
                return this.scheduler.schedule(this.requestFactory.createReadTransfer(request, requestId)).V();
            case POST:
                return this.scheduler.schedule(this.requestFactory.createWriteTransfer(request, requestId)).V();
            case DELETE:
                // Rejected without scheduling anything.
                return do_.w_2.v(new UnsupportedOperationException("DELETE method not yet available"));
            default:
                return do_.w_2.v(new IllegalArgumentException("Request method type is not implemented: " + request.getMethod()));
        }
    }
}
