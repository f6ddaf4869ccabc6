package cardpresentation

/** The card screen: the user's linked card (given by the link that opened it) to unlink, or the way to link one. */
class CardComposerPresenter {
    interface View {
        fun showContent()
        fun navigateToCardComposer()
        fun navigateToLinkedCard(cardNumber: String)
    }

    private var view: View? = null

    fun attachView(view: View, firstTime: Boolean) {
        this.view = view
        if (firstTime) view.showContent()
    }

    fun onCardNumberProvided(cardNumber: String) {
        view?.navigateToLinkedCard(cardNumber)
    }

    fun onNoCardNumber() {
        view?.navigateToCardComposer()
    }
}

/** Linking by QR: the scan of a vehicle's code, then the polling of the card that its reader reads. */
class LinkQRCardComposerPresenter {
    interface View {
        fun setupViews()
        fun showContent()
        fun close()
    }

    private var view: View? = null

    fun attachView(view: View, firstTime: Boolean) {
        this.view = view
        view.setupViews()
        if (firstTime) view.showContent()
    }

    fun onBackClicked() {
        view?.close()
    }
}
