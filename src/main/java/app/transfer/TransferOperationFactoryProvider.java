/*
 * Supplies a new DefaultTransferOperationFactory on each get, built around the source the injected
 * provider returns at that moment; newInstance does the same for a source already in hand.
 */
package app.transfer;

import notification.NotificationSource;

import ep.a_2;

public final class TransferOperationFactoryProvider implements a_2 {
  private final a_2<NotificationSource> sourceProvider;

  public TransferOperationFactoryProvider(a_2<NotificationSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static TransferOperationFactoryProvider create(
      a_2<NotificationSource> sourceProvider) {
    return new TransferOperationFactoryProvider(sourceProvider);
  }

  public static DefaultTransferOperationFactory newInstance(NotificationSource source) {
    return new DefaultTransferOperationFactory(source);
  }

  @Override
  public DefaultTransferOperationFactory get() {
    return newInstance(sourceProvider.get());
  }
}
