/* Glide's DataSource under the obfuscated name that the disk-cache policy's copy imports (d7.a_2): one instance a
 * source, each holding Glide's own value. */
package d7

import com.bumptech.glide.load.DataSource

class a_2 private constructor(val dataSource: DataSource) {
    companion object {
        @JvmField val LOCAL = a_2(DataSource.LOCAL)
        @JvmField val REMOTE = a_2(DataSource.REMOTE)
        @JvmField val DATA_DISK_CACHE = a_2(DataSource.DATA_DISK_CACHE)
        @JvmField val RESOURCE_DISK_CACHE = a_2(DataSource.RESOURCE_DISK_CACHE)
        @JvmField val MEMORY_CACHE = a_2(DataSource.MEMORY_CACHE)
    }
}
