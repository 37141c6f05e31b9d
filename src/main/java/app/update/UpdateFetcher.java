package app.update;

import eg.y_2;

public interface UpdateFetcher {
   /**
    * The continuation is the last parameter, so callers use fetchUpdate as a suspend function.
    */
   @eg.f_2
   Object fetchUpdate(@y_2 String url, ke.d_2 continuation);
}
