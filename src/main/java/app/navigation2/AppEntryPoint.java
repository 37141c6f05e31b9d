package app.navigation2;

import com.welririo.language.journey.android.work.AudiobookRescanWorker;

import features.FeatureEntryPoint;

import tracking.TrackingEntryPoint;
import tracking.TrackingInjector;

// Base type combining the app's injector and entry point interfaces.
public abstract class AppEntryPoint implements AppInjector, TrackingEntryPoint, TrackingInjector, FeatureEntryPoint, AudiobookRescanWorker.AudiobookRescanEntryPoint, dagger.hilt.components.SingletonComponent, dagger.hilt.internal.GeneratedComponent {}
