/*
 * Records a failed container init for a session as a new report state with status fail and the
 * container-init error domain, then stores the bid.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.android.monitorV2.entity.UnifyErrorDomain
import com.bytedance.ies.bullet.service.monitor.AbsBulletMonitorCallback

internal class ContainerInitFailAction(
    private val sessionId: String,
    private val bid: String,
    private val errStage: AbsBulletMonitorCallback.ErrStage,
    private val errMessage: String?
) : () -> Unit {

    override fun invoke() {
        // A fresh ReportState replaces any earlier one for this session, so no earlier reported
        // flag carries over. With status fail, ReportAction only takes its else branch for this
        // session.
        reportStates().put(sessionId, ReportState().apply {
            status = "fail"
            errorDomain = UnifyErrorDomain.AnnieXUnifyErrorDomainContainerInit.errorDomain
            setErrStage(errorStageCode(errStage))
            setErrMessage(errMessage)
        })
        setBid(bid, sessionId)
    }
}
