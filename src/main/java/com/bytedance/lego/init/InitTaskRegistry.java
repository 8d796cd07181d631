/*
 * Holds, in static state, the startup-initialization graph: a name-keyed map of TaskDescriptor
 * entries for 31 init tasks and 24 lifecycle markers, plus cached period, delay and feed-show task
 * lists and two queued-task lists. getTaskDescriptors fills the map on demand through
 * registerTaskDescriptors. Each info getter builds its list once, by handing one fresh list to
 * every provider in its provider list to append into. Every getter returns the internal collection
 * itself, so whatever a caller changes is what the next caller sees. The clear methods empty
 * collections in place and leave already cached info lists as they are.
 */
package com.bytedance.lego.init;

import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.FeedShowTaskInfo;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lego.init.model.PeriodTaskInfo;
import com.bytedance.lego.init.model.QueuedTask;
import com.bytedance.lego.init.model.TaskDescriptor;
import com.bytedance.lifeservice.crm.app_base.inittask.InitALogTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitAbTestTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitAccountTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitApmMonitorTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitAssistantTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitBdtrackerTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitBlankDetectTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitBridgeAuthTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitBytedCertSDKTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitDevtoolTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitFrankieTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitGeckoTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitGodzillaTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitHybridMonitorTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitLocationTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitMobsecTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitNetRequestTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitNpthTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitPiaTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitSecShareTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitSettingsTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitSmartRouterTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitMelveRenTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitTimonTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitUpdateAccountSettingsTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitUpdateGeckoTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitVideoShopTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitWaterMarkTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitWebViewTask;
import com.bytedance.lifeservice.crm.app_base.inittask.share.InitShareSdkTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The 24 markers form one chain through their successor lists: APP_ATTACHBASE2SUPER_START, then
 * APP_ATTACHBASE2SUPER_END, APP_SUPER2ATTACHBASEEND_START, APP_SUPER2ATTACHBASEEND_END, the
 * APP_ONCREATE2SUPER and APP_SUPER2ONCREATEEND pairs, then the eight SPLASH markers, then the
 * eight MAIN markers, ending at MAIN_SUPER2ONRESUMEEND_END, which has no successors.
 * APP_ATTACHBASE2SUPER_START is the only entry with empty predecessor lists. Tasks hang between
 * markers, sometimes phases apart: InitBridgeAuthTask follows APP_ATTACHBASE2SUPER_START yet is
 * listed before SPLASH_SUPER2ONCREATEEND_END, and InitGodzillaTask depends on both InitNpthTask
 * and InitApmMonitorTask.
 */
public class InitTaskRegistry {
    /**
     * Read only through getTaskProviders, when getPeriodTaskInfos first builds its cache. The
     * field is final, so it is the same list object for the life of the class, and this class only
     * reads or clears it.
     */
    private static final List<TaskInfoProvider> taskProviders = new ArrayList<>();
    /**
     * Plays the same role for getDelayTaskInfos; it is read through getDelayTaskProviders and
     * emptied in place by clearDelayTaskProviders.
     */
    private static final List<DelayTaskProvider> delayTaskProviders = new ArrayList<>();
    /**
     * Plays the same role for getFeedShowTaskInfos; it is read through getFeedShowTaskProviders
     * and emptied in place by clearFeedShowTaskProviders.
     */
    private static final List<FeedShowTaskProvider> feedShowTaskProviders = new ArrayList<>();

    /**
     * Cache for getPeriodTaskInfos, where null means not built yet. No method here sets it back to
     * null, so once built, the same list object is returned for the rest of the run.
     */
    private static List<PeriodTaskInfo> periodTaskInfos = null;
    /**
     * Cache for getDelayTaskInfos, with the same null-means-unbuilt rule and no reset in this
     * class.
     */
    private static List<DelayTaskInfo> delayTaskInfos = null;
    /**
     * Cache for getFeedShowTaskInfos, with the same null-means-unbuilt rule and no reset in this
     * class.
     */
    private static List<FeedShowTaskInfo> feedShowTaskInfos = null;

    /**
     * Keyed by each descriptor's own name, the same string passed as its first constructor
     * argument. Other entries' successor and predecessor lists refer to entries only by these
     * keys, so a name must match exactly, case included. For example, "initShareSdkTask" is both
     * registered and referenced with a lower-case i, although its class is InitShareSdkTask. As a
     * HashMap, its iteration order does not follow the order in which entries were put.
     */
    private static final Map<String, TaskDescriptor> taskInfoMap = new HashMap<>();
    /**
     * Queue returned live by getSecondaryTasks. It is never reassigned in this class, so a
     * reference obtained earlier stays this field's list, and clearQueuedTasks empties it in place
     * rather than replacing it.
     */
    private static List<QueuedTask> secondaryTasks = new LinkedList<>();
    /**
     * Primary counterpart of secondaryTasks, returned live by getPrimaryTasks and emptied in place
     * by clearQueuedTasks.
     */
    private static List<QueuedTask> primaryTasks = new LinkedList<>();

    /**
     * Empties the provider list in place. A period list already cached by getPeriodTaskInfos is
     * not touched, so clearing changes what getPeriodTaskInfos returns only if it runs before that
     * method's first call.
     */
    static void clearTaskProviders() {
        taskProviders.clear();
    }

    /**
     * Each put pairs a key with a TaskDescriptor whose arguments are, in order: the same name, a
     * boolean, a float, a one-element list holding "main" or "all", the names this entry leads to,
     * two identical lists of names leading to it, a class-name string
     * ("init_shceduler_internal_task" for markers, which pass no task object), and an InitPeriod.
     * The lists mirror each other; for example, InitGeckoTask names APP_ATTACHBASE2SUPER_START,
     * InitMelveRenTask and InitSettingsTask as predecessors, and each of those lists InitGeckoTask
     * as a successor. A new entry needs the same two-way linking.
     */
    static void registerTaskDescriptors() {
        // Registers every init task and lifecycle marker under its name.
        taskInfoMap.clear();
        (taskInfoMap).put("MAIN_ONRESUME2SUPER_START", new TaskDescriptor("MAIN_ONRESUME2SUPER_START", true, 4.4975123F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONRESUME2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONCREATEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONCREATEEND_END"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("MAIN_SUPER2ONCREATEEND_END", new TaskDescriptor("MAIN_SUPER2ONCREATEEND_END", true, 5.4975123F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONRESUME2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONCREATEEND_START"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONCREATEEND_START"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("SPLASH_ONCREATE2SUPER_START", new TaskDescriptor("SPLASH_ONCREATE2SUPER_START", true, 66.49751F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_END", "InitBlankDetectTask", "InitNetRequestTask", "InitBytedCertSDKTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_END"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("APP_SUPER2ATTACHBASEEND_END", new TaskDescriptor("APP_SUPER2ATTACHBASEEND_END", true, 1238.4976F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ATTACHBASEEND_START", "InitWebViewTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ATTACHBASEEND_START", "InitWebViewTask"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("APP_ATTACHBASE2SUPER_START", new TaskDescriptor("APP_ATTACHBASE2SUPER_START", true, 4468.4976F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(Arrays.asList(new String[]{"InitNpthTask", "APP_ATTACHBASE2SUPER_END", "InitWebViewTask", "InitMelveRenTask", "InitSettingsTask", "InitALogTask", "InitFrankieTask", "InitMobsecTask", "InitSecShareTask", "InitSmartRouterTask", "InitTimonTask", "InitAccountTask", "InitFrescoTask", "InitBridgeAuthTask", "InitGeckoTask"})), new ArrayList<>(), new ArrayList<>(), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitBridgeAuthTask", new TaskDescriptor("InitBridgeAuthTask", false, 16.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONCREATEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitBridgeAuthTask", new InitBridgeAuthTask(), InitPeriod.SPLASH_SUPER2ONCREATEEND));
        (taskInfoMap).put("SPLASH_ONCREATE2SUPER_END", new TaskDescriptor("SPLASH_ONCREATE2SUPER_END", true, 29.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONCREATEEND_START"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_START", "InitAccountTask", "InitFrescoTask"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_START", "InitAccountTask", "InitFrescoTask"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitSecShareTask", new TaskDescriptor("InitSecShareTask", false, 68.49751F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitSecShareTask", new InitSecShareTask(), InitPeriod.APP_SUPER2ONCREATEEND));
        (taskInfoMap).put("SPLASH_SUPER2ONCREATEEND_START", new TaskDescriptor("SPLASH_SUPER2ONCREATEEND_START", true, 28.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONCREATEEND_END", "InitWaterMarkTask"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_END"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitNpthTask", new TaskDescriptor("InitNpthTask", true, 1242.4976F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_END", "InitGodzillaTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitNpthTask", new InitNpthTask(), InitPeriod.APP_ATTACHBASE2SUPER));
        (taskInfoMap).put("InitPiaTask", new TaskDescriptor("InitPiaTask", true, 230.49751F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitPiaTask", new InitPiaTask(), InitPeriod.APP_ONCREATE2SUPER));
        (taskInfoMap).put("MAIN_SUPER2ONRESUMEEND_START", new TaskDescriptor("MAIN_SUPER2ONRESUMEEND_START", true, 2.4975123F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONRESUMEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONRESUME2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONRESUME2SUPER_END"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitLocationTask", new TaskDescriptor("InitLocationTask", false, 10.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONCREATE2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_START", "InitBdtrackerTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_START", "InitBdtrackerTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitLocationTask", new InitLocationTask(), InitPeriod.MAIN_ONCREATE2SUPER));
        (taskInfoMap).put("MAIN_ONRESUME2SUPER_END", new TaskDescriptor("MAIN_ONRESUME2SUPER_END", true, 3.4975123F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONRESUMEEND_START"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONRESUME2SUPER_START", "InitBytedCertSDKTask"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONRESUME2SUPER_START", "InitBytedCertSDKTask"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitAccountTask", new TaskDescriptor("InitAccountTask", false, 46.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_END", "InitNetRequestTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitBdtrackerTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitBdtrackerTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitAccountTask", new InitAccountTask(), InitPeriod.SPLASH_ONCREATE2SUPER));
        (taskInfoMap).put("InitFrankieTask", new TaskDescriptor("InitFrankieTask", true, 68.50249F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitBdtrackerTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitBdtrackerTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitFrankieTask", new InitFrankieTask(), InitPeriod.APP_SUPER2ONCREATEEND));
        (taskInfoMap).put("InitMobsecTask", new TaskDescriptor("InitMobsecTask", false, 68.49751F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitBdtrackerTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitBdtrackerTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitMobsecTask", new InitMobsecTask(), InitPeriod.APP_SUPER2ONCREATEEND));
        (taskInfoMap).put("InitAbTestTask", new TaskDescriptor("InitAbTestTask", true, 68.49751F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitAbTestTask", new InitAbTestTask(), InitPeriod.APP_SUPER2ONCREATEEND));
        (taskInfoMap).put("InitBdtrackerTask", new TaskDescriptor("InitBdtrackerTask", true, 747.4975F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_END", "InitMelveRenTask", "InitSettingsTask", "InitApmMonitorTask", "InitFrankieTask", "InitMobsecTask", "InitAccountTask", "InitLocationTask", "initShareSdkTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitBdtrackerTask", new InitBdtrackerTask(), InitPeriod.APP_ONCREATE2SUPER));
        (taskInfoMap).put("APP_SUPER2ONCREATEEND_START", new TaskDescriptor("APP_SUPER2ONCREATEEND_START", true, 228.49751F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(Arrays.asList(new String[]{"InitApmMonitorTask", "InitAbTestTask", "APP_SUPER2ONCREATEEND_END", "InitVideoShopTask", "InitGodzillaTask", "InitUpdateAccountSettingsTask", "InitUpdateGeckoTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_END"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitBytedCertSDKTask", new TaskDescriptor("InitBytedCertSDKTask", true, 4.4975123F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONRESUME2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitBytedCertSDKTask", new InitBytedCertSDKTask(), InitPeriod.MAIN_ONRESUME2SUPER));
        (taskInfoMap).put("InitNetRequestTask", new TaskDescriptor("InitNetRequestTask", false, 16.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONCREATEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_START", "InitAccountTask"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_START", "InitAccountTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitNetRequestTask", new InitNetRequestTask(), InitPeriod.SPLASH_SUPER2ONCREATEEND));
        (taskInfoMap).put("SPLASH_SUPER2ONRESUMEEND_END", new TaskDescriptor("SPLASH_SUPER2ONRESUMEEND_END", true, 11.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONCREATE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONRESUMEEND_START", "InitWaterMarkTask"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONRESUMEEND_START", "InitWaterMarkTask"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitDevtoolTask", new TaskDescriptor("InitDevtoolTask", false, 1.4975125F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONCREATEEND_START"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONCREATEEND_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitDevtoolTask", new InitDevtoolTask(), InitPeriod.NONE));
        (taskInfoMap).put("APP_SUPER2ONCREATEEND_END", new TaskDescriptor("APP_SUPER2ONCREATEEND_END", true, 67.49751F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START", "InitALogTask", "InitAbTestTask", "InitApmMonitorTask", "InitFrankieTask", "InitMobsecTask", "InitSecShareTask", "InitSettingsTask", "InitSmartRouterTask", "InitMelveRenTask", "InitTimonTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START", "InitALogTask", "InitAbTestTask", "InitApmMonitorTask", "InitFrankieTask", "InitMobsecTask", "InitSecShareTask", "InitSettingsTask", "InitSmartRouterTask", "InitMelveRenTask", "InitTimonTask"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitHybridMonitorTask", new TaskDescriptor("InitHybridMonitorTask", false, 10.502487F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONCREATE2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_START", "InitMelveRenTask", "InitApmMonitorTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_START", "InitMelveRenTask", "InitApmMonitorTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitHybridMonitorTask", new InitHybridMonitorTask(), InitPeriod.MAIN_ONCREATE2SUPER));
        (taskInfoMap).put("InitSettingsTask", new TaskDescriptor("InitSettingsTask", false, 80.49751F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_END", "InitGeckoTask", "InitUpdateAccountSettingsTask", "InitUpdateGeckoTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitBdtrackerTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitBdtrackerTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitSettingsTask", new InitSettingsTask(), InitPeriod.APP_SUPER2ONCREATEEND));
        (taskInfoMap).put("InitGeckoTask", new TaskDescriptor("InitGeckoTask", false, 10.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONCREATE2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitMelveRenTask", "InitSettingsTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitMelveRenTask", "InitSettingsTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitGeckoTask", new InitGeckoTask(), InitPeriod.MAIN_ONCREATE2SUPER));
        (taskInfoMap).put("InitUpdateAccountSettingsTask", new TaskDescriptor("InitUpdateAccountSettingsTask", false, 1.4975125F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START", "InitSettingsTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START", "InitSettingsTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitUpdateAccountSettingsTask", new InitUpdateAccountSettingsTask(), InitPeriod.NONE));
        (taskInfoMap).put("InitWaterMarkTask", new TaskDescriptor("InitWaterMarkTask", true, 12.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONRESUMEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONCREATEEND_START"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONCREATEEND_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitWaterMarkTask", new InitWaterMarkTask(), InitPeriod.SPLASH_SUPER2ONRESUMEEND));
        (taskInfoMap).put("MAIN_ONCREATE2SUPER_START", new TaskDescriptor("MAIN_ONCREATE2SUPER_START", true, 10.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONCREATE2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONRESUMEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONRESUMEEND_END"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitALogTask", new TaskDescriptor("InitALogTask", false, 68.547264F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitALogTask", new InitALogTask(), InitPeriod.APP_SUPER2ONCREATEEND));
        (taskInfoMap).put("APP_ATTACHBASE2SUPER_END", new TaskDescriptor("APP_ATTACHBASE2SUPER_END", true, 1240.4976F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ATTACHBASEEND_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitNpthTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitNpthTask"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitUpdateGeckoTask", new TaskDescriptor("InitUpdateGeckoTask", false, 1.4975125F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START", "InitSettingsTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START", "InitSettingsTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitUpdateGeckoTask", new InitUpdateGeckoTask(), InitPeriod.NONE));
        (taskInfoMap).put("InitWebViewTask", new TaskDescriptor("InitWebViewTask", true, 1239.4976F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ATTACHBASEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitWebViewTask", new InitWebViewTask(), InitPeriod.APP_SUPER2ATTACHBASEEND));
        (taskInfoMap).put("APP_ONCREATE2SUPER_END", new TaskDescriptor("APP_ONCREATE2SUPER_END", true, 229.49751F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_START", "InitBdtrackerTask", "InitPiaTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_START", "InitBdtrackerTask", "InitPiaTask"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("MAIN_SUPER2ONRESUMEEND_END", new TaskDescriptor("MAIN_SUPER2ONRESUMEEND_END", true, 1.4975125F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONRESUMEEND_START"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONRESUMEEND_START"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitFrescoTask", new TaskDescriptor("InitFrescoTask", false, 30.547264F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask", new InitFrescoTask(), InitPeriod.SPLASH_ONCREATE2SUPER));
        (taskInfoMap).put("InitMelveRenTask", new TaskDescriptor("InitMelveRenTask", false, 156.49751F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(Arrays.asList(new String[]{"InitTimonTask", "APP_SUPER2ONCREATEEND_END", "InitHybridMonitorTask", "InitGeckoTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitBdtrackerTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitBdtrackerTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitMelveRenTask", new InitMelveRenTask(), InitPeriod.APP_SUPER2ONCREATEEND));
        (taskInfoMap).put("InitVideoShopTask", new TaskDescriptor("InitVideoShopTask", true, 10.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONCREATE2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitVideoShopTask", new InitVideoShopTask(), InitPeriod.MAIN_ONCREATE2SUPER));
        (taskInfoMap).put("initShareSdkTask", new TaskDescriptor("initShareSdkTask", true, 10.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONCREATE2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_START", "InitBdtrackerTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ONCREATE2SUPER_START", "InitBdtrackerTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.share.InitShareSdkTask", new InitShareSdkTask(), InitPeriod.MAIN_ONCREATE2SUPER));
        (taskInfoMap).put("SPLASH_ONRESUME2SUPER_START", new TaskDescriptor("SPLASH_ONRESUME2SUPER_START", true, 14.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONRESUME2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONCREATEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONCREATEEND_END"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("APP_ONCREATE2SUPER_START", new TaskDescriptor("APP_ONCREATE2SUPER_START", true, 1237.4976F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(Arrays.asList(new String[]{"InitBdtrackerTask", "InitPiaTask", "APP_ONCREATE2SUPER_END", "InitHybridMonitorTask", "InitLocationTask", "initShareSdkTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ATTACHBASEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ATTACHBASEEND_END"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("APP_SUPER2ATTACHBASEEND_START", new TaskDescriptor("APP_SUPER2ATTACHBASEEND_START", true, 1239.4976F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ATTACHBASEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_END"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("MAIN_ONCREATE2SUPER_END", new TaskDescriptor("MAIN_ONCREATE2SUPER_END", true, 9.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONCREATEEND_START"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONCREATE2SUPER_START", "InitGeckoTask", "InitHybridMonitorTask", "InitLocationTask", "InitVideoShopTask", "initShareSdkTask"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONCREATE2SUPER_START", "InitGeckoTask", "InitHybridMonitorTask", "InitLocationTask", "InitVideoShopTask", "initShareSdkTask"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitTimonTask", new TaskDescriptor("InitTimonTask", true, 68.49751F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitMelveRenTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START", "InitMelveRenTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitTimonTask", new InitTimonTask(), InitPeriod.APP_SUPER2ONCREATEEND));
        (taskInfoMap).put("SPLASH_SUPER2ONRESUMEEND_START", new TaskDescriptor("SPLASH_SUPER2ONRESUMEEND_START", true, 12.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONRESUMEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONRESUME2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONRESUME2SUPER_END"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("SPLASH_SUPER2ONCREATEEND_END", new TaskDescriptor("SPLASH_SUPER2ONCREATEEND_END", true, 15.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONRESUME2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONCREATEEND_START", "InitBlankDetectTask", "InitBridgeAuthTask", "InitNetRequestTask"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONCREATEEND_START", "InitBlankDetectTask", "InitBridgeAuthTask", "InitNetRequestTask"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitGodzillaTask", new TaskDescriptor("InitGodzillaTask", false, 1.4975125F, new ArrayList<>(Arrays.asList(new String[]{"all"})), new ArrayList<>(), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START", "InitApmMonitorTask", "InitNpthTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START", "InitApmMonitorTask", "InitNpthTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitGodzillaTask", new InitGodzillaTask(), InitPeriod.NONE));
        (taskInfoMap).put("InitSmartRouterTask", new TaskDescriptor("InitSmartRouterTask", false, 68.49751F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"APP_ATTACHBASE2SUPER_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitSmartRouterTask", new InitSmartRouterTask(), InitPeriod.APP_SUPER2ONCREATEEND));
        (taskInfoMap).put("MAIN_SUPER2ONCREATEEND_START", new TaskDescriptor("MAIN_SUPER2ONCREATEEND_START", true, 8.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONCREATEEND_END", "InitAssistantTask", "InitDevtoolTask"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONCREATE2SUPER_END"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_ONCREATE2SUPER_END"})), "init_shceduler_internal_task", InitPeriod.NONE));
        (taskInfoMap).put("InitAssistantTask", new TaskDescriptor("InitAssistantTask", false, 1.4975125F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONCREATEEND_START"})), new ArrayList<>(Arrays.asList(new String[]{"MAIN_SUPER2ONCREATEEND_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitAssistantTask", new InitAssistantTask(), InitPeriod.NONE));
        (taskInfoMap).put("InitBlankDetectTask", new TaskDescriptor("InitBlankDetectTask", false, 16.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONCREATEEND_END"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONCREATE2SUPER_START"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitBlankDetectTask", new InitBlankDetectTask(), InitPeriod.SPLASH_SUPER2ONCREATEEND));
        (taskInfoMap).put("InitApmMonitorTask", new TaskDescriptor("InitApmMonitorTask", true, 79.49751F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_END", "InitHybridMonitorTask", "InitGodzillaTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START", "InitBdtrackerTask"})), new ArrayList<>(Arrays.asList(new String[]{"APP_SUPER2ONCREATEEND_START", "InitBdtrackerTask"})), "com.bytedance.lifeservice.crm.app_base.inittask.InitApmMonitorTask", new InitApmMonitorTask(), InitPeriod.APP_SUPER2ONCREATEEND));
        (taskInfoMap).put("SPLASH_ONRESUME2SUPER_END", new TaskDescriptor("SPLASH_ONRESUME2SUPER_END", true, 13.497513F, new ArrayList<>(Arrays.asList(new String[]{"main"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_SUPER2ONRESUMEEND_START"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONRESUME2SUPER_START"})), new ArrayList<>(Arrays.asList(new String[]{"SPLASH_ONRESUME2SUPER_START"})), "init_shceduler_internal_task", InitPeriod.NONE));
    }

    /**
     * Empties delayTaskProviders in place without touching delayTaskInfos, so a delay list cached
     * by an earlier getDelayTaskInfos call survives it unchanged.
     */
    static void clearDelayTaskProviders() {
        delayTaskProviders.clear();
    }

    /**
     * Empties feedShowTaskProviders in place without touching feedShowTaskInfos, so a feed-show
     * list already cached keeps its entries.
     */
    static void clearFeedShowTaskProviders() {
        feedShowTaskProviders.clear();
    }

    /**
     * Lazy build: the first call creates the list and lets each provider append to it, and later
     * calls return that list without consulting providers again. For example, if no providers
     * exist at the first call, the result is an empty list; a provider present at a later call is
     * never asked, because periodTaskInfos is no longer null.
     */
    public static List<PeriodTaskInfo> getPeriodTaskInfos() {
        // The test is for null, not for emptiness, so an empty result is cached just like a filled
        // one. getTaskDescriptors, by contrast, rebuilds whenever its map is empty.
        if (InitTaskRegistry.periodTaskInfos == null) {
            // The list is stored in the field before the loop runs, so providers append straight
            // into the cached list. If a provider throws, the field already holds the partly
            // filled list, and the next call returns it without running the providers again.
            InitTaskRegistry.periodTaskInfos = new ArrayList<PeriodTaskInfo>();
            // Providers run in list order, so the finished list holds each provider's entries as a
            // contiguous group, in that same order.
            for (TaskInfoProvider provider : getTaskProviders()) {
                // The provider works by side effect on the shared list; nothing is read back from
                // the call.
                provider.addPeriodTasks(InitTaskRegistry.periodTaskInfos);
            }
        }
        // Returns the cached list itself, not a copy, so entries a caller adds or removes persist
        // for every later caller.
        return InitTaskRegistry.periodTaskInfos;
    }

    /**
     * Builds on demand. An empty map triggers registerTaskDescriptors, which clears the map and
     * puts 55 entries, each task entry getting a newly constructed task object. A non-empty map is
     * returned untouched.
     */
    public static Map<String, TaskDescriptor> getTaskDescriptors() {
        // Only emptiness is checked. For example, if a caller removes every entry, the next call
        // rebuilds all 55 with fresh task objects; if it removes just InitPiaTask, the map stays
        // at 54 entries and nothing restores the missing one.
        if (InitTaskRegistry.taskInfoMap.isEmpty()) {
            // In every task entry, the InitPeriod is the phase whose END marker appears among its
            // successors. For example, InitBridgeAuthTask leads to SPLASH_SUPER2ONCREATEEND_END
            // and carries SPLASH_SUPER2ONCREATEEND. The five tasks with empty successor lists
            // (InitDevtoolTask, InitAssistantTask, InitGodzillaTask,
            // InitUpdateAccountSettingsTask, InitUpdateGeckoTask) carry InitPeriod.NONE, as do all
            // markers.
            registerTaskDescriptors();
        }
        // Returns the live map, so a put or remove by one caller changes what every other caller
        // and the emptiness check see.
        return InitTaskRegistry.taskInfoMap;
    }

    /**
     * Same lazy scheme as getPeriodTaskInfos, applied to delayTaskProviders: it is built once on
     * the first call, keyed on null, and an empty result stays cached.
     */
    public static List<DelayTaskInfo> getDelayTaskInfos() {
        if (InitTaskRegistry.delayTaskInfos == null) {
            // The list is assigned before the providers run, so a provider that throws leaves a
            // partial list behind that later calls return as is.
            InitTaskRegistry.delayTaskInfos = new ArrayList<>();
            // Providers are visited in list order, and each appends through addDelayTasks.
            for (DelayTaskProvider provider : getDelayTaskProviders()) {
                provider.addDelayTasks(InitTaskRegistry.delayTaskInfos);
            }
        }
        // Returns the internal list rather than a copy, so caller edits persist.
        return InitTaskRegistry.delayTaskInfos;
    }

    /**
     * Feed-show counterpart of getPeriodTaskInfos: it builds one shared list from the feed-show
     * providers on the first call and returns that same list afterwards.
     */
    public static List<FeedShowTaskInfo> getFeedShowTaskInfos() {
        if (InitTaskRegistry.feedShowTaskInfos == null) {
            // The list is stored before the loop, so a throwing provider leaves a partially filled
            // cache that later calls return without retrying.
            InitTaskRegistry.feedShowTaskInfos = new ArrayList<FeedShowTaskInfo>();
            for (FeedShowTaskProvider provider : getFeedShowTaskProviders()) {
                // Each provider appends into the shared list through addFeedShowTasks, in
                // provider-list order.
                provider.addFeedShowTasks(InitTaskRegistry.feedShowTaskInfos);
            }
        }
        // Returns the internal list, so whatever a caller adds or removes is kept for later calls.
        return InitTaskRegistry.feedShowTaskInfos;
    }

    /**
     * Empties both queues in place, keeping the same list objects, so references handed out
     * earlier by getPrimaryTasks and getSecondaryTasks see empty lists too. Both queues are always
     * cleared together; this class has no way to clear only one.
     */
    static void clearQueuedTasks() {
        secondaryTasks.clear();
        primaryTasks.clear();
    }

    /**
     * Returns the live primary queue. The guard calls clearQueuedTasks only when both queues are
     * already empty, so it never changes their contents; the returned list holds whatever is
     * currently queued.
     */
    public static List<QueuedTask> getPrimaryTasks() {
        if (primaryTasks.isEmpty() && secondaryTasks.isEmpty()) {
            clearQueuedTasks();
        }
        // This is the same LinkedList instance on every call, since primaryTasks is never
        // reassigned in this class.
        return primaryTasks;
    }

    /**
     * Secondary counterpart of getPrimaryTasks, with the same guard; it likewise leaves the queue
     * contents unchanged and returns the live list.
     */
    public static List<QueuedTask> getSecondaryTasks() {
        if (primaryTasks.isEmpty() && secondaryTasks.isEmpty()) {
            clearQueuedTasks();
        }
        // This is the same LinkedList instance on every call, so edits made through it are shared
        // with all holders.
        return secondaryTasks;
    }

    /**
     * Returns the final provider list. When the list is empty it is cleared again, which leaves it
     * empty, so the contents returned are exactly those present before the call.
     */
    private static List<TaskInfoProvider> getTaskProviders() {
        if (InitTaskRegistry.taskProviders.isEmpty()) {
            clearTaskProviders();
        }
        return InitTaskRegistry.taskProviders;
    }

    /**
     * Delay counterpart of getTaskProviders; its emptiness guard leaves the list's contents
     * unchanged, and it returns the same final list each time.
     */
    private static List<DelayTaskProvider> getDelayTaskProviders() {
        if (InitTaskRegistry.delayTaskProviders.isEmpty()) {
            clearDelayTaskProviders();
        }
        return InitTaskRegistry.delayTaskProviders;
    }

    /**
     * Feed-show counterpart of getTaskProviders; clearing an already empty list has no effect, so
     * the returned list keeps its current contents.
     */
    private static List<FeedShowTaskProvider> getFeedShowTaskProviders() {
        if (InitTaskRegistry.feedShowTaskProviders.isEmpty()) {
            clearFeedShowTaskProviders();
        }
        return InitTaskRegistry.feedShowTaskProviders;
    }
}
