/* AndroidX's contract that starts an activity for its result, under the name that the screens import. */
package contracts

typealias StartForResultContract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
