/*
 * Registers Kodein bindings for the profile screens' presenters and use cases and for the document
 * upload's presenters and use cases. Every binding is a provider, so each lookup builds a new
 * object and no presenter or use case is shared between screens. Constructor arguments come from
 * instance(), which resolves the binding matching the parameter's type elsewhere in the container.
 */
package profiledi

import android.content.Context
import android.content.Intent
import app.documents.domain.PostDocumentUseCase
import app.documents.domain.UpdateDocumentUseCase
import app.documents.upload.UploadDocumentsComposerPresenter
import app.documents.upload.UploadDocumentsPresenter
import app.documents.usecase.CleanLocalDocumentConfigurationUseCase
import app.documents.usecase.GetLocalDocumentConfigurationUseCase
import app.documents.usecase.GetNextStepNavigationCommandUseCase
import app.documents.usecase.GetRemoteDocumentPartsUseCase
import documentspresentation.UploadSingleDocumentComposerPresenter
import app.documents.usecase.RemoveLocalDocumentConfigurationUseCase
import app.documents.usecase.SaveRemoteDocumentConfigurationUseCase
import kotlinx.coroutines.Dispatchers
import auth.usecase.InvalidateUserSessionUseCase
import formatter.DateFormatter
import formatter.PhoneNumberFormatter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import presentation.EditProfilePresenter
import presentation.LogoutPresenter
import presentation.ProfileComposerPresenter
import presentation.ProfileErrorPresenter
import profile.presentation.ProfileContentPresenter
import profilepresentation.ProfileLoadingPresenter
import seat.code.galnotec.splash.view.LauncherActivity
import usecase.DeleteUserUseCase
import usecase.GetProfileDataUseCase
import usecase.UpdateProfileUseCase

/** The profile screens and the document upload: their presenters and use cases. */
val profileModule = DI.Module("profileModule") {
    bind<GetProfileDataUseCase>() with provider { GetProfileDataUseCase(instance()) }
    bind<UpdateProfileUseCase>() with provider { UpdateProfileUseCase(instance()) }
    bind<DeleteUserUseCase>() with provider { DeleteUserUseCase(instance(), instance()) }
    bind<InvalidateUserSessionUseCase>() with provider { InvalidateUserSessionUseCase(instance(), instance()) }

    bind<ProfileComposerPresenter>() with provider { ProfileComposerPresenter(instance()) }
    bind<EditProfilePresenter>() with provider { EditProfilePresenter(instance(), instance()) }
    bind<ProfileLoadingPresenter>() with provider { ProfileLoadingPresenter() }
    bind<ProfileErrorPresenter>() with provider { ProfileErrorPresenter(instance()) }
    // The two formatters are created here from their no-argument constructors rather than
    // resolved, so any binding for those types is not used.
    bind<ProfileContentPresenter>() with provider { ProfileContentPresenter(DateFormatter(), PhoneNumberFormatter(), instance(), instance()) }
    // After logging out, the app starts again from its launcher, with nothing of the session behind it.
    bind<LogoutPresenter>() with provider {
        // The Context is resolved once when the provider runs; the lambda then builds a new Intent
        // on every call.
        val context = instance<Context>()
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity Context, and
        // CLEAR_TASK takes effect only together with it.
        LogoutPresenter(instance(), { Intent(context, LauncherActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }, instance())
    }

    bind<PostDocumentUseCase>() with provider { PostDocumentUseCase(instance()) }
    bind<UpdateDocumentUseCase>() with provider { UpdateDocumentUseCase(instance()) }
    bind<SaveRemoteDocumentConfigurationUseCase>() with provider { SaveRemoteDocumentConfigurationUseCase(instance(), instance()) }
    bind<UploadDocumentsComposerPresenter>() with provider {
        // The two scopes are told apart by tag, main first and background second; the local
        // document configuration and next-step use cases are built new here, not taken from the
        // container.
        UploadDocumentsComposerPresenter(
            instance(tag = "coroutine_scope:main"), instance(tag = "coroutine_scope:bg"), instance(),
            GetLocalDocumentConfigurationUseCase(), RemoveLocalDocumentConfigurationUseCase(), CleanLocalDocumentConfigurationUseCase(),
            instance(), GetNextStepNavigationCommandUseCase(), instance(),
        )
    }
    bind<UploadDocumentsPresenter>() with provider {
        // The IO dispatcher is passed in directly rather than resolved from the container.
        UploadDocumentsPresenter(instance(tag = "coroutine_scope:main"), instance(tag = "coroutine_scope:bg"), Dispatchers.IO, instance(), instance(), instance())
    }
    bind<UploadSingleDocumentComposerPresenter>() with provider { UploadSingleDocumentComposerPresenter(GetRemoteDocumentPartsUseCase(instance())) }
}
