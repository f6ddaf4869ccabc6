package model

/** Which requisites screen runs: the one before a trip starts or the one before it ends. */
enum class RequisitesNavigationType { START_REQUISITES, END_REQUISITES }
