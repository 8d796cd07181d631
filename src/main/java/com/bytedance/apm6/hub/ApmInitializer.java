/*
 * Starts the monitoring runtime in two phases. createInitTask blocks a second start and fills
 * ContextHolder from the provider at once. It also installs SafeLogger and a FoundationService
 * instance, then returns a Runnable. When run, that Runnable registers lazy factories that pull
 * configs and services from the same provider into ServiceRegistry and ServiceManager. It then
 * initialises ConfigManager, queues a delayed task that attaches SlardarDispatcher to
 * MonitorManager and starts the monitors, and installs a listener that reports clean-strategy
 * results as a common event. The caller chooses the thread that runs the Runnable; resume and
 * pause forward to the dispatcher, CPU collector and base monitor together.
 */
package com.bytedance.apm6.hub;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.ApmStarter;
import com.bytedance.apm.MonitorDataServiceImpl;
import com.bytedance.apm.MonitorEventServiceImpl;
import com.bytedance.apm.action.record.UiActionRecorder;
import com.bytedance.apm.config.ConfigTag;
import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.apm.launch.LaunchMonitor;
import com.bytedance.apm.trace.LaunchTrace;
import com.bytedance.apm6.base.BaseMonitor;
import com.bytedance.apm6.base.LaunchConfig;
import com.bytedance.apm6.base.config.BaseConfig;
import com.bytedance.apm6.commonevent.CommonEventReporter;
import com.bytedance.apm6.commonevent.config.CommonEventConfig;
import com.bytedance.apm6.consumer.slardar.SlardarConsumer;
import com.bytedance.apm6.consumer.slardar.SlardarDispatcher;
import com.bytedance.apm6.consumer.slardar.clean.CleanStrategyListener;
import com.bytedance.apm6.consumer.slardar.clean.CleanStrategyManager;
import com.bytedance.apm6.consumer.slardar.clean.CleanStrategyResult;
import com.bytedance.apm6.consumer.slardar.config.SlardarConfig;
import com.bytedance.apm6.cpu.collect.CpuCollector;
import com.bytedance.apm6.cpu.config.CpuConfig;
import com.bytedance.apm6.cpu.service.CpuPerfServiceImpl;
import com.bytedance.apm6.disk.DiskMonitor;
import com.bytedance.apm6.disk.config.DiskConfig;
import com.bytedance.apm6.fd.FdMonitor;
import com.bytedance.apm6.fd.config.FdConfig;
import com.bytedance.apm6.foundation.FoundationServiceImpl;
import com.bytedance.apm6.foundation.context.ContextHolder;
import com.bytedance.apm6.foundation.safety.SafeLogger;
import com.bytedance.apm6.hub.config.DefaultDiskConfig;
import com.bytedance.apm6.hub.config.DefaultFdConfig;
import com.bytedance.apm6.monitor.MonitorManager;
import com.bytedance.apm6.perf.base.PerfBaseServiceImpl;
import com.bytedance.apm6.service.ServiceFactory;
import com.bytedance.apm6.service.ServiceRegistry;
import com.bytedance.apm6.service.data.DataService;
import com.bytedance.apm6.service.foundation.FoundationService;
import com.bytedance.apm6.service.network.NetworkConfig;
import com.bytedance.apm6.service.perf.CpuPerfService;
import com.bytedance.apm6.service.perf.PerfBaseService;
import com.bytedance.apm6.util.CollectionUtils;
import com.bytedance.apm6.util.log.Logger;
import com.bytedance.apm6.util.timetask.AsyncTaskManager;
import com.bytedance.apm6.util.timetask.AsyncTaskManagerType;
import com.bytedance.apm6.util.timetask.TimeTask;
import com.bytedance.news.common.service.manager.ServiceCreator;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IActivityLifeManager;
import com.bytedance.services.apm.api.IApmService;
import com.bytedance.services.apm.api.IHttpService;
import com.bytedance.services.apm.api.IMonitorDataService;
import com.bytedance.services.apm.api.IMonitorEventService;
import com.bytedance.services.apm.api.IMonitorLogManager;
import com.bytedance.services.apm.api.IMonitorLogQueryCallback;

import java.util.List;

import org.json.JSONObject;

public class ApmInitializer {

    /**
     * Set by the first createInitTask call and never reset in this class; volatile plus the
     * synchronized method make every later caller see it.
     */
    private static volatile boolean initialized;

    /**
     * Returns null on every call after the first, so callers must null-check before running the
     * task. The first call does the context setup right away on the calling thread and defers only
     * service registration to the returned Runnable.
     */
    public static synchronized Runnable createInitTask(final ApmServiceProvider provider) {
        // 防止多次调用
        if (initialized) {
            return null;
        }
        // The flag is raised before initContext runs, so if initContext throws, a later call still
        // returns null rather than retrying.
        initialized = true;

        initContext(provider);

        return new Runnable() {
            @Override
            public void run() {
                registerServices(provider);
            }
        };
    }

    /**
     * Stores the provider as the ContextConfig in ContextHolder and stamps the init and start
     * times from two separate clock reads, so the two values can differ slightly.
     */
    private static void initContext(ApmServiceProvider provider) {
        ContextHolder.setConfig(provider);
        ContextHolder.setInitTimestamp(System.currentTimeMillis());
        ContextHolder.setStartTimestamp(System.currentTimeMillis());
        if (ContextHolder.isDebug()) {
            Logger.info("", "APM init start in process " + provider.getProcessName());
        }

        // Logging goes through SafeLogger only from here on; the debug message above is written
        // before this delegate is set.
        Logger.setDelegate(new SafeLogger());

        // Registered as a ready instance rather than a factory, so FoundationService is available
        // before the returned Runnable runs.
        ServiceRegistry.registerInstance(FoundationService.class, new FoundationServiceImpl());
    }

    /**
     * Each register call stores a ServiceFactory whose create forwards to a typed createService.
     * The provider is not called during registration; each getter runs only when that factory's
     * create is invoked.
     */
    private static void registerServices(final ApmServiceProvider provider) {
        ServiceRegistry.register(IHttpService.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public IHttpService createService() {
                return provider.getHttpService();
            }
        });

        ServiceRegistry.register(SlardarConfig.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public SlardarConfig createService() {
                return provider.createSlardarConfig();
            }
        });

        ServiceRegistry.register(CommonEventConfig.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public CommonEventConfig createService() {
                return provider.createCommonEventConfig();
            }
        });

        // CpuConfig is filled from createPerfConfig, and ConfigTag below from createMonitorConfig,
        // so the registry key and the provider method name do not match.
        ServiceRegistry.register(CpuConfig.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public CpuConfig createService() {
                return provider.createPerfConfig();
            }
        });

        ServiceRegistry.register(ConfigTag.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public ConfigTag createService() {
                return provider.createMonitorConfig();
            }
        });

        ServiceRegistry.register(FoundationService.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public FoundationService createService() {
                return new FoundationServiceImpl();
            }
        });

        ServiceRegistry.register(IApmService.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public IApmService createService() {
                return provider.getApmService();
            }
        });

        ServiceRegistry.register(DataService.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public DataService createService() {
                return provider.getDataService();
            }
        });

        // PerfBaseService and CpuPerfService below hand out shared getInstance singletons. The
        // monitor data and event services build a new object on each create call.
        ServiceRegistry.register(PerfBaseService.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public PerfBaseService createService() {
                return PerfBaseServiceImpl.getInstance();
            }
        });

        ServiceRegistry.register(IMonitorDataService.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public IMonitorDataService createService() {
                return new MonitorDataServiceImpl();
            }
        });

        ServiceRegistry.register(IMonitorEventService.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public IMonitorEventService createService() {
                return new MonitorEventServiceImpl();
            }
        });

        new FoundationServiceImpl();

        ServiceRegistry.register(BaseConfig.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public BaseConfig createService() {
                return provider.createBaseConfig();
            }
        });

        // LaunchConfig, NetworkConfig and SlardarConsumer default to null in ApmServiceProvider,
        // so these factories yield null unless a subclass overrides the getter.
        ServiceRegistry.register(LaunchConfig.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public LaunchConfig createService() {
                return provider.getLaunchConfig();
            }
        });

        ServiceRegistry.register(NetworkConfig.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public NetworkConfig createService() {
                return provider.getNetworkConfig();
            }
        });

        // Disk and fd configs come from fixed defaults rather than the provider, so a subclass
        // cannot replace them through ApmServiceProvider.
        ServiceRegistry.register(DiskConfig.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public DiskConfig createService() {
                return new DefaultDiskConfig();
            }
        });

        ServiceRegistry.register(CpuPerfService.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public CpuPerfService createService() {
                return CpuPerfServiceImpl.getInstance();
            }
        });

        ServiceRegistry.register(SlardarConsumer.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public SlardarConsumer createService() {
                return provider.getSlardarConsumer();
            }
        });

        ServiceRegistry.register(FdConfig.class, new ServiceFactory() {
            @Override
            public Object create() {
                return createService();
            }

            public FdConfig createService() {
                return new DefaultFdConfig();
            }
        });

        // These two go to ServiceManager rather than ServiceRegistry, so they must be looked up
        // through that registry.
        ServiceManager.registerService(IActivityLifeManager.class, new ServiceCreator() {
            @Override
            public Object create() {
                return createService();
            }

            public IActivityLifeManager createService() {
                return ActivityLifeObserver.getInstance();
            }
        });

        ServiceManager.registerService(IMonitorLogManager.class, new ServiceCreator() {
            @Override
            public Object create() {
                return createService();
            }

            public IMonitorLogManager createService() {
                return new IMonitorLogManager() {
                    @Override
                    public void getLegacyLog(long from, long to, String type, IMonitorLogQueryCallback callback) {
                    }

                    @Override
                    public void deleteLegacyLogByIds(String type, String ids) {
                    }

                    // Reads the recent UI action records from the UiActionRecorder singleton on
                    // each call.
                    @Override
                    public List<JSONObject> getRecentUiActionRecords() {
                        return UiActionRecorder.getInstance().getRecentRecords();
                    }
                };
            }
        });

        // Runs after every factory above is registered and before the delayed start task is
        // queued.
        com.bytedance.apm6.hub.config.internal.ConfigManager.getInstance().init();

        // Posted to the light-weight task manager with the provider's start delay, which is 0 by
        // default, so the monitors start from that manager and not inline in this Runnable.
        AsyncTaskManager.getInstance(AsyncTaskManagerType.LIGHT_WEIGHT).post(new TimeTask(provider.getStartDelay()) {
            @Override
            public void run() {
                // The dispatcher is added as a consumer before any monitor below is started.
                MonitorManager.addConsumer(SlardarDispatcher.getInstance());
                BaseMonitor.getInstance().start();

                // Disk, launch and fd monitoring run only in the main process; BaseMonitor,
                // CpuCollector and ApmStarter start in every process.
                if (ContextHolder.isMainProcess()) {
                    DiskMonitor.getInstance().start();
                }

                CpuCollector.getInstance().start();
                ApmStarter.getInstance().start();

                if (ContextHolder.isMainProcess()) {
                    LaunchMonitor.init();
                    // Copies the launch trace start time into ApmContext, after LaunchMonitor.init
                    // has run.
                    ApmContext.setAppLaunchStartTimestamp(LaunchTrace.getStartTimestamp());
                }

                if (ContextHolder.isMainProcess()) {
                    FdMonitor.getInstance().start();
                }
            }
        });

        // Installed right after the start task is posted, without waiting for that task to run.
        registerStrategyListener();
    }

    private static void registerStrategyListener() {
        CleanStrategyManager.getInstance().setListener(new CleanStrategyListener() {
            @Override
            public void onStrategyApplied(List<CleanStrategyResult> list) {
                // A null or empty result list sends no event.
                if (CollectionUtils.isEmpty(list)) {
                    return;
                }

                // msgObject takes the strategy name and flag, and extraObject the sizes keyed per
                // strategy. For example, results for strategies A then B give before_size_A,
                // after_size_A, before_size_B and after_size_B in extra. The strategy key in msg
                // ends as B because each pass overwrites it, and reach_top_today is added only
                // when some entry reports true.
                JSONObject msgObject = new JSONObject();
                JSONObject extraObject = new JSONObject();

                for (CleanStrategyResult strategyEntry : list) {
                    // If a put throws, the rest of that entry is skipped and the loop goes on with
                    // the next entry.
                    try {
                        extraObject.put("before_size_" + strategyEntry.getStrategy()
                                , strategyEntry.getBeforeSize());

                        extraObject.put("after_size_" + strategyEntry.getStrategy()
                                , strategyEntry.getAfterSize());

                        msgObject.put("strategy", strategyEntry.getStrategy());

                        if (strategyEntry.isReachTopToday()) {
                            msgObject.put("reach_top_today", strategyEntry.isReachTopToday());
                        }
                    } catch (Exception ignore) {
                    }
                }

                // One event covers the whole list, sent with an empty first argument and null as
                // the last.
                CommonEventReporter.report("", msgObject, extraObject, null);
            }
        });
    }

    /**
     * resume and pause act on the same three components in the same order, and neither checks
     * whether createInitTask has run.
     */
    public static void resume() {
        SlardarDispatcher.getInstance().resume();
        CpuCollector.getInstance().resume();
        BaseMonitor.getInstance().resume();
    }

    public static void pause() {
        SlardarDispatcher.getInstance().pause();
        CpuCollector.getInstance().pause();
        BaseMonitor.getInstance().pause();
    }

}
