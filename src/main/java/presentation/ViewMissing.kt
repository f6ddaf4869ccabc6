package presentation

import logging.Logger

/** A presenter's step found no view to act on: the screen went away meanwhile, so the step ends here. */
fun onViewMissing(presenter: Any) = Logger.log(message = "${presenter::class.java.simpleName}: the view is gone")
