package app.sync;

/**
 * A virtual key service as the key repository takes it from CommandServiceFactory: the remote one or the local
 * store.
 */
public interface CommandService extends VirtualKeyService {
}
