package requests;

/**
 * A VDS subscription request; the SDK subscribes with none, to every record the car pushes.
 */
public class SubscribeRequest {
}
