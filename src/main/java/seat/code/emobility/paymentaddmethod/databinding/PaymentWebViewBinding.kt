package seat.code.emobility.paymentaddmethod.databinding

/** The registration's payment page has the payment page's layout (`payment_web_view` is `prita_vio`), so its binding too. */
typealias PaymentWebViewBinding = we0.PritaVioBinding
