package signin.state

import mobility.service.SealedOption

/** The sign-in flow's state, as its module binds it; no file reads or writes it. */
interface State<T>

class StateImpl : State<SealedOption>
