/*
 * Stand-in for secure-preferences' SecurePreferences (com.securepreferences; not served): the app's private
 * preferences file of the given name, handed on as it is, without the library's encryption.
 */
package hm

import android.content.Context
import android.content.SharedPreferences

class a_2(context: Context, password: String, fileName: String) :
    SharedPreferences by context.getSharedPreferences(fileName.removeSuffix(".xml"), Context.MODE_PRIVATE)
