/*
 * Sends ECU commands held in the card cache to the server through the REST API and keeps the cache
 * in step with what was sent. Sync paths read the cached cards, build one batch request and, when
 * the send result is true, delete the sent cards. On an ApiException, recoverFromApiError empties
 * the cache and resends each card alone, putting back any card whose own send fails; other errors
 * are passed on.
 */
package app.sync;

import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.logging.Plop;

import model.NamedValue;

import java.util.Arrays;
import java.util.List;

import app.cache2.CardCache;
import app.model.convert.ItemConverter;
import key.KeyAttribute;
import model.item.EcuCommand;

public final class EcuCommandSynchronizer implements CommandSynchronizer {

    private final RestApi restApi;

    private final CardCache cardCache;

    private final ItemConverter itemConverter;

    public EcuCommandSynchronizer(RestApi restApi, CardCache cardCache, ItemConverter itemConverter) {
        this.restApi = restApi;
        this.cardCache = cardCache;
        this.itemConverter = itemConverter;
    }

    private do_.a0_2<Boolean> sendCommands(List list) {
        // An empty cache gives FALSE without calling the server.
        if (list.isEmpty()) return do_.w_2.D(Boolean.FALSE);
        EcuCommandSynchronizer self = this;
        // The chain builds a request from the list, sends it, passes the send result with the
        // original list to removeSentCommands, and gives any Throwable to recoverFromApiError.
        return do_.w_2.D(list)
                .E(commands -> buildRequest2(commands))
                .y(restApi::sendEcuCommands)
                .u(sent -> self.removeSentCommands(list, sent))
                .K(e -> self.recoverFromApiError(e));
    }

    private static EcuCommandJsonRequest buildRequest(List list) {
        return new EcuCommandJsonRequest.Builder(list).build();
    }

    private do_.a0_2<Boolean> sendNewCommands(List list, List commands) {
        if (commands.isEmpty()) return do_.w_2.D(Boolean.FALSE);
        EcuCommandSynchronizer self = this;
        return do_.w_2.D(commands)
                .E(request -> buildRequest(request))
                .y(restApi::sendEcuCommands)
                .u(sent -> self.markSent(list, sent))
                .K(e -> self.recoverFromApiError(e));
    }

    private static void logSyncSuccess(Boolean result) {
        Plop.e("EcuCommandSynchronization Done. All EcuCommand from teh local database has been synchup with KeyCore server.");
    }

    private static EcuCommandJsonRequest buildRequest2(List list) {
        return new EcuCommandJsonRequest.Builder(list).build();
    }

    private void markSent(List list, Boolean sent) {
        // Uses the list given to syncForKeys, not the cards read back, and converts it again
        // before inserting.
        List items = itemConverter.toModels(list);
        cardCache.insert((NamedValue[]) items.toArray(new NamedValue[items.size()]));
    }

    private do_.s_2<Boolean> sendCommand(NamedValue command) {
        EcuCommandJsonRequest request = new EcuCommandJsonRequest.Builder(Arrays.asList(command)).build();
        EcuCommandSynchronizer self = this;
        // sendEcuCommands runs as soon as sendCommand is called, since its result is built before
        // being wrapped.
        return do_.w_2.of(restApi.sendEcuCommands(request))
                .W()
                .q0(e -> self.handleSendError(command, e));
    }

    private do_.s_2<Boolean> handleSendError(NamedValue command, Throwable error) {
        Plop.w("Got Error for current ECU command: %s", error.getLocalizedMessage());
        // The failed command goes back into the cache so a later sync can retry it, and the error
        // is replaced by TRUE for this command.
        cardCache.insert(command);
        return do_.w_2.D(Boolean.TRUE).W();
    }

    private static Boolean alwaysTrue(List list) {
        return Boolean.TRUE;
    }

    /**
     * Takes the whole list out of the card cache only when sent is true. A false value leaves the
     * cache as it is.
     */
    private void removeSentCommands(List list, Boolean sent) {
        if (sent) cardCache.delete((NamedValue[]) list.toArray(new NamedValue[list.size()]));
    }

    private static void logSyncFailure(Throwable error) {
        Plop.e(error, "Error while Synchronizing EcuCommand. SyncUpEcuCommand Failed.");
    }

    private static void logCommandCount(List list) {
        Plop.v("Got %d ECU commands to send", Integer.valueOf(list.size()));
    }

    private do_.a0_2<List<NamedValue>> storeCommands(List list) {
        // Deletes the given commands first, so the cards read back afterwards no longer include
        // them.
        cardCache.delete((NamedValue[]) list.toArray(new NamedValue[list.size()]));
        return cardCache.getCards();
    }

    private static Iterable<NamedValue> asIterable(List<NamedValue> list) {
        return list;
    }

    // For API errors, the cached commands are sent again one at a time; other errors are passed on.
    private do_.a0_2 recoverFromApiError(Throwable error) {
        // Errors other than ApiException are handed back through w_2.v unchanged.
        if (!(error instanceof ApiException)) return do_.w_2.v(error);
        Plop.w("Some ECU command messages are wrong, cleaning them...");
        EcuCommandSynchronizer self = this;
        return cardCache.getCards()
                .u(list -> logCommandCount(list))
                .u(list -> self.removeSentCommands(list, Boolean.TRUE))
                .B(list -> asIterable(list))
                .r(command -> self.sendCommand(command))
                .W0()
                .E(list -> alwaysTrue(list));
    }

    @Override
    public final do_.w_2<Boolean> sync() {
        EcuCommandSynchronizer self = this;
        return cardCache.getCards()
                .y(list -> self.sendCommands(list));
    }

    @Override
    public final void syncInBackground() {
        EcuCommandSynchronizer self = this;
        // Same path as sync, but the result is consumed here, and success and failure are only
        // logged.
        cardCache.getCards()
                .y(list -> self.sendCommands(list))
                .N(result -> logSyncSuccess(result), e -> logSyncFailure(e));
    }

    @Override
    public final do_.w_2<List<NamedValue>> getCommands() {
        return cardCache.getCards();
    }

    @Override
    public final do_.w_2<Boolean> syncForKeys(List<KeyAttribute> list) {
        EcuCommandSynchronizer self = this;
        // The keys are converted and removed from the cache, and whatever cards remain are sent;
        // on success markSent inserts the converted keys again.
        return do_.w_2.D(list)
                .E(itemConverter::toModels)
                .y(items -> self.storeCommands(items))
                .y(commands -> self.sendNewCommands(list, commands));
    }

    /**
     * Keeps the commands in the card cache, then sends every cached command; what is not sent stays for the next
     * sync.
     */
    @Override
    public final do_.w_2<Boolean> syncCommands(List<EcuCommand> commands) {
        return do_.w_2.C(() -> {
            // Inserts before sync reads the cache, so the new commands are part of the same send.
            cardCache.insert(commands.toArray(new NamedValue[0]));
            return commands;
        }).y(stored -> sync());
    }

    @Override
    public final do_.w_2<Boolean> clearCommands() {
        return do_.w_2.C(() -> {
            cardCache.clear();
            return Boolean.TRUE;
        });
    }

    @Override
    public final void reset() {
        // Clears at once, whereas clearCommands clears inside the lambda of the result it returns.
        cardCache.clear();
    }
}
