/*
 * Runs a document upload screen. On each bind it saves the remote document configuration, reads
 * the local configuration and keeps only the entries that share the first entry's parent type. If
 * that group has entries, it shows them; if not, it clears local state and moves to the next step.
 * Moving on removes the current group and reads the configuration again, so the groups appear one
 * after another in stored order. Closing the screen after an error records the abandonment, signs
 * the user out and clears the session before going to the main screen.
 */
package app.documents.upload

import app.coroutines.BackgroundScope
import app.documents.model.DocumentInfo
import app.documents.model.DocumentParentType
import app.documents.model.SaveRemoteDocumentConfigurationError
import app.documents.session.DocumentsSession
import app.documents.usecase.CleanLocalDocumentConfigurationUseCase
import app.documents.usecase.GetLocalDocumentConfigurationUseCase
import app.documents.usecase.GetNextStepNavigationCommandUseCase
import app.documents.usecase.RemoveLocalDocumentConfigurationUseCase
import app.documents.usecase.SaveRemoteDocumentConfigurationUseCase
import app.lifecycle.LifecyclePresenter
import logging.Logger
import app.navigation.main
import app.view.BaseView
import app.navigation.Screen
import result.Result
import result.failure
import result.success
import app.tracking.ScreenAbandonedEvent
import app.tracking.Tracker
import auth.usecase.SignOutAndInvalidateUserSessionUseCase

class UploadDocumentsComposerPresenter(
    mainScope: BackgroundScope,
    backgroundScope: BackgroundScope,
    private val saveRemoteDocumentConfigurationUseCase: SaveRemoteDocumentConfigurationUseCase,
    private val getLocalDocumentConfigurationUseCase: GetLocalDocumentConfigurationUseCase,
    private val removeLocalDocumentConfigurationUseCase: RemoveLocalDocumentConfigurationUseCase,
    private val cleanLocalDocumentConfigurationUseCase: CleanLocalDocumentConfigurationUseCase,
    private val signOutAndInvalidateUserSessionUseCase: SignOutAndInvalidateUserSessionUseCase,
    private val getNextStepNavigationCommandUseCase: GetNextStepNavigationCommandUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<UploadDocumentsComposerPresenter.View>(mainScope, backgroundScope) {
  
  interface View : BaseView {
    fun showDocuments(documents: List<DocumentInfo>)
    fun showDocumentsEmpty()
    fun showUploadSuccess(parent: DocumentParentType)
    fun showUploadFailure(parent: DocumentParentType)
    fun hideDocumentProgress()
    fun showDialog(screenFactory: (String) -> Screen)
    fun close()
    fun showError(error: String)
    fun showProgress()
    fun hideProgress()
    fun showCloseConfirmation()
    fun initToolbar()
    fun bindLoadingState()
  }

  /**
   * Failures reach the view as failure.toString() through showError. Only onPresentDocuments
   * treats NotFound differently, by showing the empty state.
   */
  sealed class Failure {
    object UnknownFailure : Failure()
    object NotFound : Failure()
    object ConnectionFailure : Failure()
  }

  /**
   * Dismissing an error does not close the screen. It only asks the user to confirm closing.
   */
  fun onErrorDismissed() {
    view?.showCloseConfirmation()
  }

  /**
   * Tracking runs first because it reads the local configuration to name the screen.
   * cleanConfiguration starts background work that clears that configuration.
   */
  fun onCloseConfirmed() = perform {
    trackOnAbandonScreen()
    signOut()
    cleanConfiguration()
    DocumentsSession.clear()
    view?.showProgress()
    view?.showDialog(main)
    view?.close()
  }

  /**
   * Removes the group that is on screen, then reads the configuration again. Example: with
   * [ID_CARD a, ID_CARD b, SELF_PORTRAIT c], the filter gives [a, b] and removes them. The second
   * read then yields [c], which is shown next. If nothing is left, checkToContinueOrNextStep moves
   * to the next step.
   */
  fun onNextDocumentsConfiguration() = perform {
    getFilteredConfiguration().onSuccess { configuration ->
      removeCompletedConfiguration(configuration)
        .onSuccess {
          // The configuration is read again after removal, so the next group is chosen from
          // whatever is now first.
          getFilteredConfiguration().onSuccess { newConfiguration ->
            getNextConfigurationPerParentType(newConfiguration)
              .onSuccess { nextConfiguration ->
                checkToContinueOrNextStep(nextConfiguration)
              }
              .onFailure { failure ->
                view?.showError(failure.toString())
              }
          }.onFailure { failure ->
            view?.showError(failure.toString())
          }
        }
        .onFailure { failure ->
          view?.showError(failure.toString())
        }
    }.onFailure { failure ->
      view?.showError(failure.toString())
    }
  }

  /**
   * NotFound from any of the three steps shows the empty state. Every other failure is shown as an
   * error message.
   */
  fun onPresentDocuments() = perform {
    fun showFailure(error: Failure) {
      if (error == Failure.NotFound) {
        view?.showDocumentsEmpty()
      } else {
        view?.showError(error.toString())
      }
    }
    saveRemoteConfiguration()
      .onSuccess {
        getFilteredConfiguration()
          .onSuccess { configuration ->
            getNextConfigurationPerParentType(configuration)
              .onSuccess { nextConfiguration ->
                checkToContinueOrNextStep(nextConfiguration)
              }
              .onFailure { failure ->
                showFailure(failure)
              }
          }.onFailure { failure ->
            showFailure(failure)
          }
      }.onFailure { failure ->
        showFailure(failure)
      }
  }

  /**
   * Runs on every bind, not only the first. Each rebind saves the remote configuration again and
   * refreshes the list.
   */
  override fun onViewBound(isFirstBind: Boolean) {
    onPresentDocuments()
  }

  /**
   * The header status comes from the first item only. The list itself shows the whole group.
   */
  private fun checkToContinueOrNextStep(configuration: List<DocumentInfo>) = perform {
    if (configuration.isNotEmpty()) {
      showDocumentItemStatus(configuration.first())
      view?.showDocuments(configuration)
    } else {
      view?.showProgress()
      cleanConfiguration()
      view?.showDialog(getNextStepNavigationCommand())
      view?.close()
    }
  }

  /**
   * Started with launchBackground, so later calls in the caller do not wait for the cleanup to
   * finish.
   */
  private fun cleanConfiguration() = launchBackground {
    cleanLocalDocumentConfigurationUseCase.execute()
  }

  private suspend fun getDocumentScreenName() = await {
    getLocalDocumentConfigurationUseCase.execute()
      .mapSuccess { configuration ->
        val parent = if (configuration.isNotEmpty())
          configuration.first().parentType
        else DocumentParentType.UNKNOWN

        // UNKNOWN is also used when the configuration is empty. It maps to null, so
        // trackOnAbandonScreen sends no event.
        when (parent) {
          DocumentParentType.ID_CARD -> "ID"

          DocumentParentType.DRIVING_LICENSE -> "Driver’s Licence"

          DocumentParentType.SELF_PORTRAIT -> "Selfie"

          DocumentParentType.SIGNED_LETTER -> "Signed Letter"

          DocumentParentType.UNKNOWN -> null
        }
      }
  }

  /**
   * Example: [SIGNED_LETTER x, ID_CARD y, SIGNED_LETTER z] gives [x, z]. An empty list is returned
   * unchanged.
   */
  private suspend fun getFilteredConfiguration() = await {
    getLocalDocumentConfigurationUseCase
      .execute()
      .mapSuccess { configuration ->
        if (configuration.isNotEmpty()) {
          val parent = configuration.first().parentType
          return@mapSuccess configuration.filter { it.parentType == parent }
        }
        return@mapSuccess configuration
      }
  }

  /**
   * Uses the same first-parent filter as getFilteredConfiguration. Given a list that is already
   * filtered, it returns the list unchanged.
   */
  private suspend fun getNextConfigurationPerParentType(configuration: List<DocumentInfo>) =
    await {
      try {
        if (configuration.isEmpty()) {
          success(emptyList<DocumentInfo>())
        } else {
          val parent = configuration.first().parentType
          success(configuration.filter { it.parentType == parent })
        }
      } catch (e: Throwable) {
        // any error while picking the next documents is reported as an unknown failure
        failure(Failure.UnknownFailure)
      }
    }

  private suspend fun getNextStepNavigationCommand() = await {
    getNextStepNavigationCommandUseCase.execute()
  }

  /**
   * An empty list succeeds without calling the removal use case. Any removal error becomes
   * UnknownFailure.
   */
  private suspend fun removeCompletedConfiguration(configuration: List<DocumentInfo>) =
    await {
      if (configuration.isNotEmpty()) {
        val parent = configuration.first().parentType
        val nextConfiguration = configuration.filter { it.parentType == parent }
        return@await removeLocalDocumentConfigurationUseCase.execute(nextConfiguration)
          .mapSuccess {}
          .mapFailure { Failure.UnknownFailure }
      } else {
        success(Unit)
      }
    }

  /**
   * Logs the error, then maps each SaveRemoteDocumentConfigurationError case to a presenter
   * Failure. onPresentDocuments uses this mapping to tell the empty state apart from errors.
   */
  private suspend fun saveRemoteConfiguration(): Result<Failure, Unit> {
    return await {
      saveRemoteDocumentConfigurationUseCase.execute().mapFailure { failure ->
        Logger.error("Error on getting remote documents configuration: $failure")
        when (failure) {
          is SaveRemoteDocumentConfigurationError.Connection -> Failure.ConnectionFailure
          is SaveRemoteDocumentConfigurationError.NotFound -> Failure.NotFound
        }
      }
    }
  }

  /**
   * A successful upload hides the document progress indicator, while a failed one hides the
   * general progress indicator.
   */
  private fun showDocumentItemStatus(document: DocumentInfo) {
    if (document.isSuccessful) {
      view?.showUploadSuccess(document.parentType)
      view?.hideDocumentProgress()
    } else {
      view?.showUploadFailure(document.parentType)
      view?.hideProgress()
    }
  }

  private suspend fun signOut() = await {
    signOutAndInvalidateUserSessionUseCase.invoke()
  }

  /**
   * No event is sent when the screen name is null, that is, for an empty or UNKNOWN configuration.
   */
  private suspend fun trackOnAbandonScreen() = await {
    getDocumentScreenName()
      .mapSuccess { screen ->
        screen?.let { ScreenAbandonedEvent(it).let(tracker::track) }
      }
  }

  companion object
}
