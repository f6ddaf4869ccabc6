package voucher

/** The checkout's voucher rows are the voucher adapter's own model. */
typealias VoucherPresentationModel = app.voucher.model.Voucher
