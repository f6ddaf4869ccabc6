/*
 * Implements the basket operations over HTTP by building request bodies, running the matching
 * service call synchronously and turning failures into ApiException. Every method uses the same
 * three catch clauses. JSON encoding and data errors are passed to reportException with the shared
 * exceptionReporter, then rethrown with code "1001" and the Moshi message, or an empty string when
 * it is null. Other I/O failures become code "500" and are not reported. Only createBasket and
 * getBasket read a response body; the four mutating methods discard the response.
 */
package seat.code.emobility.api.basket

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import errors.ApiException

import java.io.IOException

import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.reportException
import seat.code.emobility.api.basket.model.AddBasketProductApiModel
import seat.code.emobility.api.basket.model.AddBasketVoucherApiModel
import seat.code.emobility.api.basket.model.BasketApiModel
import seat.code.emobility.api.basket.model.CreateBasketApiModel

/**
 * Holds only the injected service and keeps no state between calls, so a new instance per lookup,
 * as the DI module provides, behaves the same as a shared one.
 */
internal class BasketRetrofitApi(private val service: BasketRetrofitService) : BasketApi {
    override fun createBasket(): BasketApiModel = try {
        // execute() blocks the calling thread until the response arrives. body() is null for a
        // non-2xx status or an empty body, and !! then throws a NullPointerException, which none
        // of the catch clauses below convert.
        service.createBasket(CreateBasketApiModel()).execute().body()!!
    } catch (e: JsonEncodingException) {
        // JsonEncodingException is a subclass of IOException, so this clause must stay ahead of
        // the IOException one; if they were swapped, encoding errors would surface as "500" and go
        // unreported.
        reportException(e, exceptionReporter)
        throw ApiException("1001", e.message ?: "")
    } catch (e: IOException) {
        // Covers network and other transport failures; the original exception and its message are
        // not carried into the ApiException.
        throw ApiException("500")
    } catch (e: JsonDataException) {
        // JsonDataException is unchecked and not an IOException, so placing it after the
        // IOException clause does not change which clause catches it.
        reportException(e, exceptionReporter)
        throw ApiException("1001", e.message ?: "")
    }

    override fun getBasket(basketId: String): BasketApiModel = try {
        // Same flow as createBasket, with basketId substituted into the request path.
        service.getBasket(basketId).execute().body()!!
    } catch (e: JsonEncodingException) {
        reportException(e, exceptionReporter)
        throw ApiException("1001", e.message ?: "")
    } catch (e: IOException) {
        throw ApiException("500")
    } catch (e: JsonDataException) {
        reportException(e, exceptionReporter)
        throw ApiException("1001", e.message ?: "")
    }

    override fun addPackToBasket(
        basketId: String,
        packId: String
    ) {
        try {
            // Packs and passes share the products endpoint and differ only in the body built by
            // AddBasketProductApiModel. The returned Response is dropped, so an HTTP error status
            // returns normally here; only thrown exceptions reach the caller.
            service.addProductToBasket(
                basketId,
                AddBasketProductApiModel.pack(packId)
            ).execute()
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }
    }

    override fun addPassToBasket(
        basketId: String,
        passId: String
    ) {
        try {
            service.addProductToBasket(
                basketId,
                AddBasketProductApiModel.pass(passId)
            ).execute()
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }
    }

    override fun addVoucherToBasket(
        basketId: String,
        voucherId: String
    ) {
        try {
            // Vouchers use their own endpoint, with a body built by
            // AddBasketVoucherApiModel.voucher.
            service.addVoucherToBasket(
                basketId,
                AddBasketVoucherApiModel.voucher(voucherId)
            ).execute()
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }
    }

    override fun removeVoucherFromBasket(
        basketId: String,
        voucherId: String
    ) {
        try {
            // Removal sends no body; voucherId travels in the URL path instead.
            service.removeVoucherFromBasket(
                basketId,
                voucherId
            ).execute()
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }
    }
}
