/*
 * Bullet service that accepts ReportInfo reports and exposes a MonitorConfig.
 */
package com.bytedance.ies.bullet.service.base;

import com.bytedance.ies.bullet.service.base.api.IBulletService;

public interface IMonitorReportService extends IBulletService {

    void report(ReportInfo reportInfo);

    MonitorConfig getMonitorConfig();
}
