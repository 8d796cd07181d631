package com.bytedance.ies.argus.repository;

import com.bytedance.ies.argus.strategy.provider.ProviderBase;

@kotlin.Metadata
public final class ArgusRepository extends ProviderBase {
    /**
     * Has a setter but no getter, so the config object can be replaced here but not read back.
     */
    private ArgusRepositoryConfig config = new ArgusRepositoryConfig();
    private IntegerListHolder codeList = new IntegerListHolder();
    /**
     * Starts disabled and uses the default codes -1 and 104 until it is replaced.
     */
    private ResponseCodeConfig ssrConfig = new ResponseCodeConfig();

    public final void setConfig(ArgusRepositoryConfig argusRepositoryConfig) {
        this.config = argusRepositoryConfig;
    }

    public final IntegerListHolder getCodeList() {
        return this.codeList;
    }

    public final void setCodeList(IntegerListHolder integerListHolder) {
        this.codeList = integerListHolder;
    }

    public final void setSsrConfig(ResponseCodeConfig responseCodeConfig) {
        this.ssrConfig = responseCodeConfig;
    }

    public final ResponseCodeConfig getSsrConfig() {
        return this.ssrConfig;
    }
}
