// Stand-in for Bukkit (no registry serves it), reached by the mod only by reflection: a permission node and who has it by default.
package org.bukkit.permissions;

public class Permission {

    private final String name;
    private final String description;
    private PermissionDefault defaultValue;

    public Permission(String name, String description, PermissionDefault defaultValue) {
        this.name = name;
        this.description = description;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public PermissionDefault getDefault() {
        return defaultValue;
    }

    public void setDefault(PermissionDefault value) {
        defaultValue = value;
    }
}
