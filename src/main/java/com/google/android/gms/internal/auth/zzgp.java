/*
 * Holds one key-value entry of a zzgv map. The key is fixed at construction, the value can be
 * replaced, and entries sort by key. Equality and hashing follow the Map.Entry contract, so an
 * entry matches any Map.Entry with an equal key and value.
 */
package com.google.android.gms.internal.auth;

import text.StringBuilderExt;

import java.util.Map;

final class zzgp implements Map.Entry, Comparable {
    final zzgv zza;
    private final Comparable zzb;
    private Object zzc;

    public zzgp(zzgv map, Comparable key, Object value) {
        this.zza = map;
        this.zzb = key;
        this.zzc = value;
    }

    /**
     * Null-aware equality: two nulls match, a null never matches a non-null, and otherwise equals
     * decides.
     */
    private static final boolean zzb(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        zzgp otherEntry = (zzgp) other;
        // Orders by key alone and ignores values, so this key must be non-null and the other
        // object must be a zzgp.
        return this.zzb.compareTo(otherEntry.zzb);
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) other;
        return zzb(this.zzb, entry.getKey()) && zzb(this.zzc, entry.getValue());
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.zzb;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.zzc;
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        Comparable key = this.zzb;
        int hash = key == null ? 0 : key.hashCode();
        Object value = this.zzc;
        // Combines the key and value hashes by XOR, counting null as 0; for example, key hash 6
        // and value hash 3 give 5.
        return hash ^ (value != null ? value.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object value) {
        // Runs zzgv.zzi on the owning map before the value is replaced.
        zzgv.zzi(this.zza);
        Object previous = this.zzc;
        this.zzc = value;
        return previous;
    }

    @Override
    public final String toString() {
        return StringBuilderExt.concat(String.valueOf(this.zzb), "=", String.valueOf(this.zzc));
    }

    public final Comparable zza() {
        return this.zzb;
    }
}
