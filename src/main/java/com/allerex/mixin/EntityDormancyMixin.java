package com.allerex.mixin;

import com.allerex.AlleRex;
import com.allerex.config.ModConfig;
import com.allerex.entity.interfaces.DormantEntityAccess;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Both fields exist on every class_1297; living entities use only the counter, through
 * DormantEntityAccess, and keep their own cooldown.
 */
@Mixin(class_1297.class)
public abstract class EntityDormancyMixin implements DormantEntityAccess {

    /**
     * Remaining ticks to skip before the next actual tick.
     * Set to a non-zero value when the entity is dormant.
     */
    @Unique
    private int allerex_dormantCounter = 0;

    /**
     * Throttle: counts ticks between proximity checks to avoid
     * scanning the player list every single tick for every entity.
     */
    @Unique
    private int allerex_checkCooldown = 0;

    // ------------------------------------------------------------------ //
    //  Accessors                                                           //
    // ------------------------------------------------------------------ //

    @Override
    public int allerex$getDormantCounter() {
        return allerex_dormantCounter;
    }

    @Override
    public void allerex$setDormantCounter(int counter) {
        allerex_dormantCounter = counter;
    }

    @Override
    public boolean allerex$isDormant() {
        return allerex_dormantCounter > 0;
    }

    // ------------------------------------------------------------------ //
    //  Tick intercept                                                      //
    // ------------------------------------------------------------------ //

    @Inject(method = "method_5773", at = @At("HEAD"), cancellable = true)
    private void allerex_onEntityTick(CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;

        // Living entities are handled by LivingEntityDormancyMixin.
        if (self instanceof class_1309) return;

        // Riding entities and vehicles are never dormant.
        if (self.method_5782() || self.method_5765())  {
            // Cleared so the entity ticks at once after it stops riding or carrying passengers,
            // instead of finishing an old count.
            allerex_dormantCounter = 0;
            return;
        }

        if (!(self.method_73183() instanceof class_3218 world)) return;
        ModConfig cfg = AlleRex.CONFIG;
        if (!cfg.dormancyEnabled) return;

        // While dormant: decrement and skip.
        if (allerex_dormantCounter > 0) {
            allerex_dormantCounter--;
            // Cancelling at HEAD skips the whole tick. A counter of 3 skips three ticks, then the
            // fourth runs.
            ci.cancel();
            return;
        }

        // Run expensive proximity check only every N ticks.
        if (++allerex_checkCooldown < cfg.proximityCheckInterval) return;
        allerex_checkCooldown = 0;

        // This tick still runs; any counter set here applies from the next tick on.
        applyDormancy(self, world, cfg);
    }

    // ------------------------------------------------------------------ //
    //  Core logic                                                          //
    // ------------------------------------------------------------------ //

    /**
     * Sets {@code counter} to the appropriate interval based on player distance.
     * Single-pass distance comparison: avoids Math.sqrt by squaring the thresholds.
     */
    private static void applyDormancy(class_1297 entity, class_3218 world, ModConfig cfg) {
        class_243 pos = entity.method_73189();
        // Squared so distances compare without a square root, e.g. radius 32 gives 1024.
        double activeRadSq  = cfg.activeRadius  * cfg.activeRadius;
        double reducedRadSq = cfg.reducedRadius * cfg.reducedRadius;

        boolean tooClose   = false;
        boolean inReducedZone = false;

        // A player inside the active radius stops the scan; with no players both flags stay false
        // and the full dormant interval applies.
        for (class_3222 player : world.method_18456()) {
            double distSq = player.method_73189().method_1025(pos);
            // Strict comparison: a player exactly on a radius counts as outside it.
            if (distSq < activeRadSq) {
                tooClose = true;
                break;
            } else if (distSq < reducedRadSq) {
                inReducedZone = true;
            }
        }

        DormantEntityAccess access = (DormantEntityAccess) entity;

        if (tooClose) {
            access.allerex$setDormantCounter(0);
        } else {
            access.allerex$setDormantCounter(
                    inReducedZone ? cfg.reducedTickInterval : cfg.dormantTickInterval);
        }
    }
}
