package app.di.bindings

import app.mainstate.RequestQueue
import pu.o_2

// Type Token: RequestQueue
// Type Token is used for injecting generic types at runtime
class RequestQueueTypeToken : o_2<RequestQueue>() {}
