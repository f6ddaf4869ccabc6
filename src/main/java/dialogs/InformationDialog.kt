package dialogs

/** A notice with one button: app.notice's NoticeFragment. */
internal typealias InformationDialog = app.notice.NoticeFragment
