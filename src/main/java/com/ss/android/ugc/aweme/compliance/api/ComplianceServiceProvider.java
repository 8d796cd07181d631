/*
 * Hands out process-wide singletons for six compliance service interfaces: anti-addiction,
 * business, settings, parental platform, report and teen mode. Each accessor first offers the call
 * to PatchProxy.proxy with its own int key, and returns the proxy's result when isSupported is
 * set. Otherwise it returns the instance cached in its static field. On first use it asks
 * ServiceManager for the interface and caches what comes back. When that lookup yields null, an
 * empty implementation is cached instead, so this path never returns null and never repeats the
 * lookup.
 */
package com.ss.android.ugc.aweme.compliance.api;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.compliance.api.services.antiaddiction.AntiAddictionServiceEmptyImpl;
import com.ss.android.ugc.aweme.compliance.api.services.antiaddiction.IAntiAddictionService;
import com.ss.android.ugc.aweme.compliance.api.services.businesses.ComplianceBusinessServiceEmptyImpl;
import com.ss.android.ugc.aweme.compliance.api.services.businesses.IComplianceBusinessService;
import com.ss.android.ugc.aweme.compliance.api.services.parentalplatform.IParentalPlatformService;
import com.ss.android.ugc.aweme.compliance.api.services.parentalplatform.ParentalPlatformServiceEmptyImpl;
import com.ss.android.ugc.aweme.compliance.api.services.report.IReportService;
import com.ss.android.ugc.aweme.compliance.api.services.report.ReportServiceEmptyImpl;
import com.ss.android.ugc.aweme.compliance.api.services.settings.ComplianceSettingsServiceEmptyImpl;
import com.ss.android.ugc.aweme.compliance.api.services.settings.IComplianceSettingsService;
import com.ss.android.ugc.aweme.compliance.api.services.teenmode.ITeenModeService;
import com.ss.android.ugc.aweme.compliance.api.services.teenmode.TeenModeServiceEmptyImpl;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

public final class ComplianceServiceProvider {
   /**
    * Every accessor passes this to PatchProxy.proxy; while the call comes back unsupported, the
    * normal cached lookup below runs.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Each of these fields starts null and is written only when its own accessor finds it null.
    * From then on it keeps the first resolved service or empty fallback, and nothing here resets
    * it.
    */
   private static IAntiAddictionService mAntiAddictionService;
   private static IComplianceBusinessService mComplianceBusinessService;
   private static IComplianceSettingsService mComplianceSettingsService;
   private static IParentalPlatformService mParentalService;
   private static IReportService mReportService;
   private static ITeenModeService mTeenModeService;

   public static IAntiAddictionService antiAddictionService() {
      // The empty argument array, null receiver and true flag match a static call with no
      // parameters. 27017 is this accessor's key, different from the other five.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 27017);
      if (result.isSupported) {
         // A patched result is returned directly, without reading or filling the cache field.
         return (IAntiAddictionService)result.result;
      } else {
         // Copying the field into a local gives one value for both the null test and the return.
         IAntiAddictionService cached = mAntiAddictionService;
         if (cached != null) {
            return cached;
         } else {
            // Runs only on first use, with the interface class as the lookup key. The result is
            // stored before the null check, so a found service is cached with no extra step.
            Object service = ServiceManager.get().getService(IAntiAddictionService.class);
            mAntiAddictionService = (IAntiAddictionService)service;
            // A null lookup is replaced by the empty implementation, which is then cached too.
            // Later calls therefore skip ServiceManager even though no real service was found.
            if (service == null) {
               mAntiAddictionService = (IAntiAddictionService)(new AntiAddictionServiceEmptyImpl());
            }

            // Returns the field, not the local, so the caller gets whichever of the found service
            // or the fallback was just stored.
            return mAntiAddictionService;
         }
      }
   }

   /**
    * Same lookup, cache and fallback sequence as antiAddictionService, keyed by
    * IComplianceBusinessService and falling back to ComplianceBusinessServiceEmptyImpl.
    */
   public static IComplianceBusinessService businessService() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 27020);
      if (result.isSupported) {
         return (IComplianceBusinessService)result.result;
      } else {
         IComplianceBusinessService cached = mComplianceBusinessService;
         if (cached != null) {
            return cached;
         } else {
            Object service = ServiceManager.get().getService(IComplianceBusinessService.class);
            mComplianceBusinessService = (IComplianceBusinessService)service;
            if (service == null) {
               mComplianceBusinessService = (IComplianceBusinessService)(new ComplianceBusinessServiceEmptyImpl());
            }

            return mComplianceBusinessService;
         }
      }
   }

   /**
    * Same sequence, keyed by IComplianceSettingsService with ComplianceSettingsServiceEmptyImpl as
    * the fallback.
    */
   public static IComplianceSettingsService settingsService() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 27018);
      if (result.isSupported) {
         return (IComplianceSettingsService)result.result;
      } else {
         IComplianceSettingsService cached = mComplianceSettingsService;
         if (cached != null) {
            return cached;
         } else {
            Object service = ServiceManager.get().getService(IComplianceSettingsService.class);
            mComplianceSettingsService = (IComplianceSettingsService)service;
            if (service == null) {
               mComplianceSettingsService = (IComplianceSettingsService)(new ComplianceSettingsServiceEmptyImpl());
            }

            return mComplianceSettingsService;
         }
      }
   }

   /**
    * Same sequence for IParentalPlatformService, falling back to ParentalPlatformServiceEmptyImpl.
    */
   public static IParentalPlatformService parentalService() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 27022);
      if (result.isSupported) {
         return (IParentalPlatformService)result.result;
      } else {
         IParentalPlatformService cached = mParentalService;
         if (cached != null) {
            return cached;
         } else {
            Object service = ServiceManager.get().getService(IParentalPlatformService.class);
            mParentalService = (IParentalPlatformService)service;
            if (service == null) {
               mParentalService = (IParentalPlatformService)(new ParentalPlatformServiceEmptyImpl());
            }

            return mParentalService;
         }
      }
   }

   /**
    * Same sequence for IReportService, falling back to ReportServiceEmptyImpl.
    */
   public static IReportService reportService() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 27019);
      if (result.isSupported) {
         return (IReportService)result.result;
      } else {
         IReportService cached = mReportService;
         if (cached != null) {
            return cached;
         } else {
            Object service = ServiceManager.get().getService(IReportService.class);
            mReportService = (IReportService)service;
            if (service == null) {
               mReportService = (IReportService)(new ReportServiceEmptyImpl());
            }

            return mReportService;
         }
      }
   }

   public static ITeenModeService teenModeService() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 27021);
      if (result.isSupported) {
         return (ITeenModeService)result.result;
      } else {
         ITeenModeService cached = mTeenModeService;
         if (cached != null) {
            return cached;
         } else {
            Object service = ServiceManager.get().getService(ITeenModeService.class);
            mTeenModeService = (ITeenModeService)service;
            // For example, if nothing provides ITeenModeService, the first call caches a
            // TeenModeServiceEmptyImpl and every later call returns that same object.
            if (service == null) {
               mTeenModeService = (ITeenModeService)(new TeenModeServiceEmptyImpl());
            }

            return mTeenModeService;
         }
      }
   }
}
