/*
 * Passes every callback through to the wrapped listener. After passing on a notify of type 0 or 2,
 * it also closes its uploader and removes it from UploaderUtil.imageXUploaders, so that uploader
 * leaves the shared list without any lifecycle event.
 */
package unnamed

import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.bduploader.BDImageXInfo
import com.ss.bduploader.BDImageXUploader
import com.ss.bduploader.BDImageXUploaderListener

class ImageXUploaderListenerWrapper(
    private val listener: BDImageXUploaderListener,
    private val uploader: BDImageXUploader
): BDImageXUploaderListener {

    override fun onNotify(type: Int, value: Long, info: BDImageXInfo?) {
        listener.onNotify(type, value, info)

        // The wrapped listener sees the event before the uploader is closed; other types leave the
        // uploader open and listed.
        if (type == 0 || type == 2) {
            uploader.close()
            UploaderUtil.imageXUploaders.remove(uploader)
            LsLog.debug(UploaderUtil.tag, "upload $type; remove uploader")
        }
    }

    override fun onLog(level: Int, code: Int, msg: String?) {
        listener.onLog(level, code, msg)
    }

    override fun imageXUploadCheckNetState(type: Int, subType: Int): Int {
        return listener.imageXUploadCheckNetState(type, subType)
    }

}
