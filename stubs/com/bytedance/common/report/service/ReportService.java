// Replacement for ByteDance's report service interface (the JS bridge looks it up through ServiceManager).
package com.bytedance.common.report.service;

public interface ReportService {
}
