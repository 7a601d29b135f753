// Stand-in for Bukkit (no registry serves it), reached by the mod only by reflection: who has a permission by default.
package org.bukkit.permissions;

public enum PermissionDefault {
    /**
     * Bukkit also has FALSE and NOT_OP.
     */
    TRUE, OP
}
