package domain

import android.os.Parcel
import android.os.Parcelable

/** A project that the user can pick: its access code and the name shown for it. */
data class Project(val code: String, val name: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Project> {
        override fun createFromParcel(source: Parcel) = Project(source.readString().orEmpty(), source.readString().orEmpty())
        override fun newArray(size: Int) = arrayOfNulls<Project>(size)
    }
}
