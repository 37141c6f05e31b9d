/*
 * Coroutine body that applies a playback speed to a MediaPlayer once, and only if a player exists
 * and the playing flag is true when it runs. create builds a fresh copy carrying the same captured
 * values, and invoke runs that copy's invokeSuspend immediately. invokeSuspend makes a single
 * check and call and never suspends.
 */
package app.playback;

import android.media.MediaPlayer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaybackProgressJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final MediaPlayer $player;
   public final float $userSpeed;
   public final MutableState $playingFlag$delegate;
   public final String $accentValueOrUrl;

   public PlaybackProgressJob(MediaPlayer player, float userSpeed, MutableState playingFlag, String accentValueOrUrl, Continuation completion) {
      // Arity 2 matches the (scope, continuation) shape of the Function2 this lambda implements.
      super(2, completion);
      this.$player = player;
      this.$userSpeed = userSpeed;
      this.$playingFlag$delegate = playingFlag;
      this.$accentValueOrUrl = accentValueOrUrl;
   }

   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation)(new PlaybackProgressJob(this.$player, this.$userSpeed, this.$playingFlag$delegate, this.$accentValueOrUrl, completion));
   }

   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      ((PlaybackProgressJob)(Continuation)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   public final Object invokeSuspend(Object result) {
      // Rethrows if the incoming result carries a failure, before any player work is done.
      kotlin.ResultKt.throwOnFailure(result);
      MediaPlayer player = this.$player;
      // A null player or a false playing flag makes this run do nothing.
      if (player != null && (Boolean)this.$playingFlag$delegate.getValue()) {
         AudioPlayerKt.applyPlaybackSpeed(this.$accentValueOrUrl, player, this.$userSpeed);
      }

      return Unit.INSTANCE;
   }
}
