/*
 * Identity-only marker; toString shows its hash code in hexadecimal.
 */
package select

class SelectToken {

    override fun toString() = "Token(${hashCode().toUInt().toString(16)})"
}
