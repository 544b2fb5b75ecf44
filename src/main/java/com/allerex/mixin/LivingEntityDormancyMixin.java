/*
 * Throttles ticks of class_1309 entities, except class_1657 instances, by sharing the dormancy
 * counter held by the class_1297 mixin through DormantEntityAccess. That mixin returns early for
 * class_1309, so this hook alone updates the counter for them. On each tick head, a positive
 * counter is decremented and the tick cancelled. Otherwise, every proximityCheckInterval-th tick,
 * player distances set the counter to zero, reducedTickInterval or dormantTickInterval. Riders and
 * vehicles have the counter reset, and named or leashed mobs are skipped when configured.
 */
package com.allerex.mixin;

import com.allerex.AlleRex;
import com.allerex.config.ModConfig;
import com.allerex.entity.interfaces.DormantEntityAccess;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extends entity dormancy to living entities other than players (mobs, villagers, etc.),
 * with optional exclusions for named and leashed mobs.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityDormancyMixin {

    /**
     * Advances only on ticks that actually run, separately from the base mixin's cooldown.
     */
    @Unique
    private int allerex_livingCheckCooldown = 0;

    @Inject(method = "method_5773", at = @At("HEAD"), cancellable = true)
    private void allerex_onLivingEntityTick(CallbackInfo ci) {
        class_1309 self = (class_1309)(Object) this;

        // Players are never dormant.
        if (self instanceof class_1657) return;

        // Riding entities and vehicles are never dormant.
        if (self.method_5782() || self.method_5765()) {
            ((DormantEntityAccess) self).allerex$setDormantCounter(0);
            // Returns without cancelling, so the tick runs normally.
            return;
        }

        if (!(self.method_73183() instanceof class_3218 world)) return;
        ModConfig cfg = AlleRex.CONFIG;
        // When disabled, the counter is neither decremented nor reset.
        if (!cfg.dormancyEnabled) return;

        // Always skip named entities regardless of dormancy state.
        if (cfg.excludeNamedEntities && self.method_16914()) return;

        // Skip leashed entities.
        if (cfg.excludeLeashed && self instanceof class_1308 mob && mob.method_60953()) return;

        DormantEntityAccess access = (DormantEntityAccess) self;

        int counter = access.allerex$getDormantCounter();
        if (counter > 0) {
            access.allerex$setDormantCounter(counter - 1);
            // Cancelling at HEAD skips the whole tick body.
            ci.cancel();
            return;
        }

        // With an interval of 20, nineteen ticks return here and the twentieth runs the check.
        if (++allerex_livingCheckCooldown < cfg.proximityCheckInterval) return;
        allerex_livingCheckCooldown = 0;

        // Inline distance check (mirrors EntityDormancyMixin.applyDormancy).
        class_243 pos    = self.method_73189();
        // Squared radii avoid sqrt: radius 32 gives 1024, so a player 40 blocks away (1600) is
        // outside.
        double activeRadSq  = cfg.activeRadius  * cfg.activeRadius;
        double reducedRadSq = cfg.reducedRadius * cfg.reducedRadius;

        boolean tooClose   = false;
        boolean inReducedZone = false;

        // An empty player list sets neither flag, so the entity gets dormantTickInterval.
        for (class_3222 player : world.method_18456()) {
            double distSq = player.method_73189().method_1025(pos);
            if (distSq < activeRadSq) { tooClose = true; break; }
            else if (distSq < reducedRadSq) { inReducedZone = true; }
        }

        // Zero keeps the entity ticking every tick until the next check.
        if (tooClose) {
            access.allerex$setDormantCounter(0);
        } else {
            access.allerex$setDormantCounter(
                    inReducedZone ? cfg.reducedTickInterval : cfg.dormantTickInterval);
        }
    }
}
