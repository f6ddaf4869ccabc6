package converter;

import ho.g_2;

import notification.ErrorCode;
import notification.Notification2;
import notification.NotificationType;

import transfer.HttpMethod;
import transfer.ResourceResponse;
import transfer.TransferRequest;

/**
 * Turns a transfer request into the protocol's request message and the data message read back into a response.
 */
public final class TransferConverter {

    private TransferConverter() {
    }

    public static Notification2 toRequest(TransferRequest request, int requestId) {
        NotificationType type = request.getMethod() == HttpMethod.POST ? NotificationType.REQUEST_WRITE : NotificationType.REQUEST_READ;
        return new Notification2(type, requestId, null, request.getUri().toString());
    }

    public static g_2<Notification2, ResourceResponse> toResponse() {
        return data -> new ResourceResponse(ErrorCode.valueOf(data.getStatus()), data.getResource(), data.getPayload());
    }
}
