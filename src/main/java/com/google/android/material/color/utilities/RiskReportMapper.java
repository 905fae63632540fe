/*
 * Serves as a mapping function over report entries: apply casts each entry by kind and copies two
 * of its fields into a new ReportApkinfo.
 */
package com.google.android.material.color.utilities;

import com.obtezo.appstore.lite.contentprovider.RiskInfo;
import com.obtezo.appstore.lite.report.promotion.PageShowEvent;
import com.obtezo.appstore.lite.virusscan.VirusSituationBean;

import java.util.function.Function;

/**
 * The app's own mapper that the shrinker placed in Material's package (Material has no class of
 * this name): turns one entry of the risk-app verify report into its report form. Kind 5 maps a
 * RiskInfo (package and risk type), kind 6 a detected VirusSituationBean (package and APK type).
 */
public final class RiskReportMapper implements Function<Object, PageShowEvent.ReportApkinfo> {
    private final int kind;

    /**
     * kind is fixed for each instance, so one mapper handles one entry type.
     */
    public RiskReportMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public PageShowEvent.ReportApkinfo apply(Object entry) {
        // Every kind other than 5 takes the VirusSituationBean branch; an entry of the other type
        // throws ClassCastException.
        if (kind == 5) {
            RiskInfo riskInfo = (RiskInfo) entry;
            return new PageShowEvent.ReportApkinfo(riskInfo.getPkgName(), riskInfo.getRiskType());
        }
        VirusSituationBean bean = (VirusSituationBean) entry;
        return new PageShowEvent.ReportApkinfo(bean.getPkg(), bean.getApkType());
    }
}
