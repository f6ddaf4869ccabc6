package app.di.bindings

import android.content.Context
import pu.o_2

// Type Token: Context
// Type Token is used for injecting generic types at runtime
class CacheDirContextToken : o_2<Context>()
