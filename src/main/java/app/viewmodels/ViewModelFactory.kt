package app.viewmodels

/** The view-model factory type that `ViewModelFactoryTypeToken` names; its callers call no member of it. */
interface ViewModelFactory
