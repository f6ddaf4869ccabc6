package app.viewmodels

/** The view-model holder that `ViewModelHolderBinding` builds with no arguments; its callers call no member of it. */
class ViewModelHolder
