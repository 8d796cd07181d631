// Stand-in for the router SDK's description of a plugin that serves routes.
package com.bytedance.router.plugin;

public class Plugin {
    private final String name;
    private final String packageName;
    private final String schemaRegExp;

    public Plugin(String name, String packageName, String schemaRegExp) {
        this.name = name;
        this.packageName = packageName;
        this.schemaRegExp = schemaRegExp;
    }

    public String getName() { return name; }
    public String getPackageName() { return packageName; }
    public String getSchemaRegExp() { return schemaRegExp; }
}
