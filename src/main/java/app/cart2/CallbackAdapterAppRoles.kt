// App roles of CallbackAdapter (CallbackAdapter.kt) in the first commit that nothing reaches: its
// IapWebListener role (IapWebClient, IapMessage and IapWebListener exist nowhere), and its
// flash-message retry's name in another version (the built one is show).
// Out of the build (build/excluded/cart-payment-membership.txt); blocks are headed by their first-commit line.
package app.cart2

// ---- first commit, from line 213 ----
    override fun onDismissed() {
        val client = this.target as IapWebClient
        // The loading state is cleared only when a request is still active.
        if (client.activeRequest != null) {
            client.loadingState.update(false)
        }
        val callback = client.listener
        if (callback != null) {
            val controller = callback.controller as IapWebviewController
            controller.loading = false
            // The result is set before the optional finish, so it is in place whenever the
            // controller finishes.
            controller.setResult(45)
            // The controller is finished only when AppUtils.canFinish() allows it. Otherwise it
            // stays open with loading cleared.
            if (AppUtils.canFinish()) {
                controller.finish()
            }
        }
    }

    override fun onMessage(message: IapMessage) {
        (this.target as IapWebClient).listener?.onMessage(message)

    }
// ---- first commit, from line 267 ----
    override fun onRetry(message: FlashMessage) {
