/*
 * Assembles the app's object graph from Dagger modules and hands the results to the application,
 * three activity-level subcomponents and a few direct accessors. A builder collects the modules,
 * insists on AppModule and KwApiModule and creates the other three itself when they are absent.
 * AppComponentImpl then creates every provider once, in initialize. Providers wrapped in
 * DoubleCheck cache the first object they produce for the life of the component, while bare
 * factories build a new object on each get(). The login, grid and create/edit subcomponents keep a
 * reference to the parent and read its provider fields directly, so the models they use are shared
 * between subcomponents.
 */
package com.milabex.di;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.milabex.KwApplication;
import com.milabex.KwApplication_MembersInjector;
import com.milabex.form.CreateEditErrorHandler;
import com.milabex.form.CreateEditErrorHandler_Factory;
import com.milabex.form.CreateEditModel;
import com.milabex.form.CreateEditModel_Factory;
import com.milabex.form.CreateEditPresenter;
import com.milabex.form.CreateOrEditActivityPro;
import com.milabex.form.CreateOrEditActivityPro_MembersInjector;
import com.milabex.form.module.CreateEditComponent;
import com.milabex.form.module.CreateEditModule;
import com.milabex.form.module.CreateEditModule_ProvideFieldsVisibilityVisitorFactory;
import com.milabex.form.module.CreateEditModule_ProvideIntentFactory;
import com.milabex.form.module.CreateEditModule_ProvidePermissionsVisitorFactory;
import com.milabex.grid.GridMainActivityPro;
import com.milabex.grid.GridMainActivityPro_MembersInjector;
import com.milabex.grid.GridModel;
import com.milabex.grid.GridModel_Factory;
import com.milabex.grid.GridPresenter;
import com.milabex.grid.module.GridComponent;
import com.milabex.grid.module.GridModule;
import com.milabex.milabex.api.MilaBexApiClient;
import com.milabex.milabex.api.di.KwApiModule;
import com.milabex.milabex.api.di.KwApiModule_ProvideBaseUrlFactory;
import com.milabex.milabex.api.di.KwApiModule_ProvideCacheFactory;
import com.milabex.milabex.api.di.KwApiModule_ProvideCallFactoryFactory;
import com.milabex.milabex.api.di.KwApiModule_ProvideClientFactory;
import com.milabex.milabex.api.di.KwApiModule_ProvideConverterFactoryFactory;
import com.milabex.milabex.api.di.KwApiModule_ProvideGsonFactory;
import com.milabex.milabex.api.di.KwApiModule_ProvideNetworkInterceptorsFactory;
import com.milabex.milabex.api.di.KwApiModule_ProvideOkHttpClientFactory;
import com.milabex.milabex.api.di.KwApiModule_ProvideRegularInterceptorsFactory;
import com.milabex.milabex.api.di.KwApiModule_ProvideRetrofitFactory;
import com.milabex.milabex.api.models.Booking;
import com.milabex.milabex.api.models.ReservationApi;
import com.milabex.milabex.api.models.RoomApi;
import com.milabex.milabex.api.services.KwApiService;
import com.milabex.milabex.api.services.KwApiService_Factory;
import com.milabex.milabex.api.services.ReservationOnResourceResolverFactory_Factory;
import com.milabex.milabex.api.usecases.AuthUseCaseFactory;
import com.milabex.milabex.api.usecases.AuthUseCaseFactory_Factory;
import com.milabex.milabex.api.usecases.DownloadBookingsUseCaseFactory;
import com.milabex.milabex.api.usecases.DownloadBookingsUseCaseFactory_Factory;
import com.milabex.milabex.api.usecases.DownloadReservationsUseCaseFactory;
import com.milabex.milabex.api.usecases.DownloadReservationsUseCaseFactory_Factory;
import com.milabex.milabex.api.usecases.DownloadRoomsUseCase;
import com.milabex.milabex.api.usecases.DownloadRoomsUseCase_Factory;
import com.milabex.milabex.api.usecases.GetServerTimeUseCase;
import com.milabex.milabex.api.usecases.GetServerTimeUseCase_Factory;
import com.milabex.milabex.api.usecases.GetUserUseCase;
import com.milabex.milabex.api.usecases.GetUserUseCase_Factory;
import com.milabex.milabex.core.tools.ContextTool;
import com.milabex.milabex.core.tools.StethoTool_Factory;
import com.milabex.milabex.core.tools.ToolsModule;
import com.milabex.milabex.core.tools.ToolsModule_ProvideStethoFactory;
import com.milabex.lib.form.FieldsVisibilityEditFormVisitor;
import com.milabex.lib.form.PermissionsEditFormVisitor;
import com.milabex.lib.models.Reservation;
import com.milabex.lib.models.Room;
import com.milabex.lib.permissions.PermissionsReferee;
import com.milabex.lib.wrapper.LibWrapperModule;
import com.milabex.lib.wrapper.LibWrapperModule_ProvideBookingsConverterFactory;
import com.milabex.lib.wrapper.LibWrapperModule_ProvideDatabaseFactory;
import com.milabex.lib.wrapper.LibWrapperModule_ProvidePreferencesFactory;
import com.milabex.lib.wrapper.LibWrapperModule_ProvideReimportStatusesFactory;
import com.milabex.lib.wrapper.LibWrapperModule_ProvideReservationsApiConverterFactory;
import com.milabex.lib.wrapper.LibWrapperModule_ProvideReservationsToApiConverterFactory;
import com.milabex.lib.wrapper.LibWrapperModule_ProvideRoomConverterFactory;
import com.milabex.lib.wrapper.converters.Converter;
import com.milabex.lib.wrapper.db.DataBaseWrapper;
import com.milabex.lib.wrapper.preferences.PreferencesWrapper;
import com.milabex.lib.wrapper.usecases.ReimportStatusesUseCase;
import com.milabex.login.ChooseServerDialogBuilder;
import com.milabex.login.ChooseServerDialogBuilder_Factory;
import com.milabex.login.LoginActivity;
import com.milabex.login.LoginActivity_MembersInjector;
import com.milabex.login.LoginErrorHandler;
import com.milabex.login.LoginErrorHandler_Factory;
import com.milabex.login.LoginModel;
import com.milabex.login.LoginModel_Factory;
import com.milabex.login.LoginPresenter;
import com.milabex.login.LoginPresenter_Factory;
import com.milabex.login.module.LoginComponent;
import com.milabex.login.module.LoginModule;
import com.milabex.login.module.LoginModule_ProvideIntentFactory;
import com.milabex.login.service.DemoService;
import com.milabex.login.service.DemoService_Factory;
import com.milabex.permissions.PermissionsRefereeImpl;
import com.milabex.permissions.PermissionsRefereeImpl_Factory;
import com.milabex.permissions.module.PermissionsModule;
import com.milabex.permissions.module.PermissionsModule_ProvidesPermissionsRefereeFactory;
import com.milabex.usecases.ClearUserDataAfterLogoutUseCase;
import com.milabex.usecases.ClearUserDataAfterLogoutUseCase_Factory;
import com.milabex.usecases.CreateReservationUseCaseFactory;
import com.milabex.usecases.CreateReservationUseCaseFactory_Factory;
import com.milabex.usecases.DeleteReservationUseCaseFactory;
import com.milabex.usecases.DeleteReservationUseCaseFactory_Factory;
import com.milabex.usecases.DownloadConfigUseCase;
import com.milabex.usecases.DownloadConfigUseCase_Factory;
import com.milabex.usecases.DownloadFirstDataUseCase;
import com.milabex.usecases.DownloadFirstDataUseCase_Factory;
import com.milabex.usecases.EditReservationUseCaseFactory;
import com.milabex.usecases.EditReservationUseCaseFactory_Factory;
import com.milabex.usecases.GetReservationDetailsUseCaseFactory;
import com.milabex.usecases.GetReservationDetailsUseCaseFactory_Factory;
import com.milabex.usecases.SyncReservationsUseCaseFactory;
import com.milabex.usecases.SyncReservationsUseCaseFactory_Factory;
import com.milabex.usecases.SyncRoomsUseCase;
import com.milabex.usecases.SyncRoomsUseCase_Factory;
import com.milabex.usecases.SynchronizeDataUseCaseFactory;
import com.milabex.usecases.SynchronizeDataUseCaseFactory_Factory;
import com.milabex.utils.InternetDetector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent {
  // No instances are made; builder() is the only way in.
  private DaggerAppComponent() {

  }

  // Each call starts an independent builder, and every component built from it gets its own set of
  // cached singletons.
  public static Builder builder() {
    return new Builder();
  }

  // Collects module instances before the component is built. Each setter passes its argument
  // through checkNotNull, so a null module fails at once with a NullPointerException and null in a
  // field always means "not set".
  public static final class Builder {
    private AppModule appModule;

    private KwApiModule kwApiModule;

    private LibWrapperModule libWrapperModule;

    private ToolsModule toolsModule;

    private PermissionsModule permissionsModule;

    private Builder() {
    }

    /**
     * Calling a setter again replaces the earlier module; only the last one given reaches build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder kwApiModule(KwApiModule kwApiModule) {
      this.kwApiModule = Preconditions.checkNotNull(kwApiModule);
      return this;
    }

    public Builder libWrapperModule(LibWrapperModule libWrapperModule) {
      this.libWrapperModule = Preconditions.checkNotNull(libWrapperModule);
      return this;
    }

    public Builder toolsModule(ToolsModule toolsModule) {
      this.toolsModule = Preconditions.checkNotNull(toolsModule);
      return this;
    }

    public Builder permissionsModule(PermissionsModule permissionsModule) {
      this.permissionsModule = Preconditions.checkNotNull(permissionsModule);
      return this;
    }

    /**
     * AppModule and KwApiModule have no default here and must be supplied or build() throws
     * IllegalStateException naming the missing class. The other three are created with their
     * no-argument constructors when unset. Calling build() twice gives two separate components
     * that share the same module objects but cache their own provided instances.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (kwApiModule == null) {
        throw new IllegalStateException(KwApiModule.class.getCanonicalName() + " must be set");
      }
      if (libWrapperModule == null) {
        libWrapperModule = new LibWrapperModule();
      }
      if (toolsModule == null) {
        toolsModule = new ToolsModule();
      }
      if (permissionsModule == null) {
        permissionsModule = new PermissionsModule();
      }
      return new AppComponentImpl(appModule, kwApiModule, libWrapperModule, toolsModule, permissionsModule);
    }
  }

  // Holds one provider per binding; the order of the field declarations has no effect, only the
  // order of assignments in initialize does. Fields are not final because they are filled after
  // construction, inside initialize.
  private static final class AppComponentImpl implements AppComponent {
    private Provider<ContextTool> provideStethoProvider;

    private Provider<Context> provideContextProvider;

    private Provider<KwApiService> kwApiServiceProvider;

    private Provider<PermissionsReferee> providesPermissionsRefereeProvider;

    private Provider<InternetDetector> provideInternetDetectorProvider;

    private Provider<DemoService> demoServiceProvider;

    private Provider<DownloadRoomsUseCase> downloadRoomsUseCaseProvider;

    private Provider<DownloadReservationsUseCaseFactory> downloadReservationsUseCaseFactoryProvider;

    private Provider<LoginModel> loginModelProvider;

    private Provider<LoginErrorHandler> loginErrorHandlerProvider;

    private Provider<KwApplication> provideApplicationProvider;

    private Provider<GridModel> gridModelProvider;

    private Provider<CreateEditModel> createEditModelProvider;

    private Provider<CreateEditErrorHandler> createEditErrorHandlerProvider;

    /**
     * Builds a new one-element set on each call, but its element is the same cached tool every
     * time because provideStethoProvider is a DoubleCheck provider. The set never holds more than
     * this one tool.
     */
    private Set<ContextTool> setOfContextTool() {
      return Collections.<ContextTool>singleton(provideStethoProvider.get());
    }

    private Provider<Gson> provideGsonProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<MilaBexApiClient> provideClientProvider;

    private Provider<GetServerTimeUseCase> getServerTimeUseCaseProvider;

    private Provider<AuthUseCaseFactory> authUseCaseFactoryProvider;

    private Provider<GetUserUseCase> getUserUseCaseProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<PreferencesWrapper> providePreferencesProvider;

    private Provider<DownloadConfigUseCase> downloadConfigUseCaseProvider;

    private Provider<Converter<RoomApi, Room>> provideRoomConverterProvider;

    private Provider<Converter<Booking, Reservation>> provideBookingsConverterProvider;

    private Provider<Converter<ReservationApi, Reservation>> provideReservationsApiConverterProvider;

    private Provider<DataBaseWrapper> provideDatabaseProvider;

    private Provider<ReimportStatusesUseCase> provideReimportStatusesProvider;

    private Provider<DownloadFirstDataUseCase> downloadFirstDataUseCaseProvider;

    private Provider<SyncReservationsUseCaseFactory> syncReservationsUseCaseFactoryProvider;

    private Provider<SyncRoomsUseCase> syncRoomsUseCaseProvider;

    private Provider<SynchronizeDataUseCaseFactory> synchronizeDataUseCaseFactoryProvider;

    private Provider<DeleteReservationUseCaseFactory> deleteReservationUseCaseFactoryProvider;

    private Provider<GetReservationDetailsUseCaseFactory> getReservationDetailsUseCaseFactoryProvider;

    private Provider<ClearUserDataAfterLogoutUseCase> clearUserDataAfterLogoutUseCaseProvider;

    private Provider<Converter<Reservation, ReservationApi>> provideReservationsToApiConverterProvider;

    private Provider<CreateReservationUseCaseFactory> createReservationUseCaseFactoryProvider;

    private Provider<EditReservationUseCaseFactory> editReservationUseCaseFactoryProvider;

    private Provider<PermissionsRefereeImpl> permissionsRefereeImplProvider;

    private Provider<Set<Interceptor>> provideRegularInterceptorsProvider;

    private Provider<Set<Interceptor>> provideNetworkInterceptorsProvider;

    private Provider<Cache> provideCacheProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<retrofit2.Converter.Factory> provideConverterFactoryProvider;

    private Provider<CallAdapter.Factory> provideCallFactoryProvider;

    private Provider<String> provideBaseUrlProvider;

    private Provider<DownloadBookingsUseCaseFactory> downloadBookingsUseCaseFactoryProvider;

    /**
     * Passed to each subcomponent builder so that subcomponents can reach this component's
     * provider fields.
     */
    private final AppComponentImpl appComponentImpl = this;

    private AppComponentImpl(AppModule appModuleParam, KwApiModule kwApiModuleParam,
        LibWrapperModule libWrapperModuleParam, ToolsModule toolsModuleParam,
        PermissionsModule permissionsModuleParam) {

      // Every accessor and inject method reads provider fields, which stay null until initialize
      // has run, so this call must remain in the constructor.
      initialize(appModuleParam, kwApiModuleParam, libWrapperModuleParam, toolsModuleParam, permissionsModuleParam);

    }

    // Providers are created in dependency order, each one only after the providers it consumes.
    private void initialize(final AppModule appModuleParam,
        final KwApiModule kwApiModuleParam, final LibWrapperModule libWrapperModuleParam,
        final ToolsModule toolsModuleParam, final PermissionsModule permissionsModuleParam) {
      // The tool factory is handed to the module method as a dependency; DoubleCheck makes sure
      // the module's provide method runs at most once.
      this.provideStethoProvider = DoubleCheck.provider(ToolsModule_ProvideStethoFactory.create(toolsModuleParam, StethoTool_Factory.create()));

      // The same cached Context feeds the internet detector, the shared preferences, the database
      // and the reimport-status binding.
      this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));

      this.provideRegularInterceptorsProvider = DoubleCheck.provider(KwApiModule_ProvideRegularInterceptorsFactory.create(kwApiModuleParam));

      this.provideNetworkInterceptorsProvider = DoubleCheck.provider(KwApiModule_ProvideNetworkInterceptorsFactory.create(kwApiModuleParam));

      this.provideCacheProvider = DoubleCheck.provider(KwApiModule_ProvideCacheFactory.create(kwApiModuleParam));

      // The client depends on the two interceptor sets and the cache, which are assigned just
      // above. All four are cached, so one OkHttpClient serves the whole component.
      this.provideOkHttpClientProvider = DoubleCheck.provider(KwApiModule_ProvideOkHttpClientFactory.create(kwApiModuleParam, provideRegularInterceptorsProvider, provideNetworkInterceptorsProvider, provideCacheProvider));

      // Gson is cached and used only by the converter factory on the next line.
      this.provideGsonProvider = DoubleCheck.provider(KwApiModule_ProvideGsonFactory.create(kwApiModuleParam));

      this.provideConverterFactoryProvider = DoubleCheck.provider(KwApiModule_ProvideConverterFactoryFactory.create(kwApiModuleParam, provideGsonProvider));

      this.provideCallFactoryProvider = DoubleCheck.provider(KwApiModule_ProvideCallFactoryFactory.create(kwApiModuleParam));

      this.provideBaseUrlProvider = DoubleCheck.provider(KwApiModule_ProvideBaseUrlFactory.create(kwApiModuleParam));

      // Retrofit combines the shared client, the Gson-backed converter factory, the call adapter
      // factory and the base URL. The base URL provider is cached as well, so the module is asked
      // for the URL only once per component.
      this.provideRetrofitProvider = DoubleCheck.provider(KwApiModule_ProvideRetrofitFactory.create(kwApiModuleParam, provideOkHttpClientProvider, provideConverterFactoryProvider, provideCallFactoryProvider, provideBaseUrlProvider));

      // The API client comes from the cached Retrofit and is cached itself; the server-time and
      // auth use cases below are built on it.
      this.provideClientProvider = DoubleCheck.provider(KwApiModule_ProvideClientFactory.create(kwApiModuleParam, provideRetrofitProvider));

      // These two use-case factories are not wrapped in DoubleCheck, so each get() on them builds
      // a new object.
      this.getServerTimeUseCaseProvider = GetServerTimeUseCase_Factory.create(provideClientProvider);

      this.authUseCaseFactoryProvider = AuthUseCaseFactory_Factory.create(provideClientProvider);

      // KwApiService is cached. Most API-based use cases below take this provider, so they all
      // reach the one service instance.
      this.kwApiServiceProvider = DoubleCheck.provider(KwApiService_Factory.create(provideClientProvider, getServerTimeUseCaseProvider, authUseCaseFactoryProvider));

      this.permissionsRefereeImplProvider = DoubleCheck.provider(PermissionsRefereeImpl_Factory.create());

      this.providesPermissionsRefereeProvider = DoubleCheck.provider(PermissionsModule_ProvidesPermissionsRefereeFactory.create(permissionsModuleParam, permissionsRefereeImplProvider));

      // The internet detector is cached and is served to the login presenter, to the create/edit
      // activity and through internetDetector().
      this.provideInternetDetectorProvider = DoubleCheck.provider(AppModule_ProvideInternetDetectorFactory.create(appModuleParam, provideContextProvider));

      this.provideSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(appModuleParam, provideContextProvider));

      // The preferences wrapper is not cached, so each get() calls the module method again. The
      // SharedPreferences it wraps always comes from the cached provider above.
      this.providePreferencesProvider = LibWrapperModule_ProvidePreferencesFactory.create(libWrapperModuleParam, provideSharedPreferencesProvider);

      this.provideRoomConverterProvider = LibWrapperModule_ProvideRoomConverterFactory.create(libWrapperModuleParam);

      this.provideBookingsConverterProvider = LibWrapperModule_ProvideBookingsConverterFactory.create(libWrapperModuleParam);

      this.provideReservationsApiConverterProvider = LibWrapperModule_ProvideReservationsApiConverterFactory.create(libWrapperModuleParam);

      // The database binding is not cached either, so every consumer's get() calls the module
      // method again. It always receives the same cached Context and the three converter providers
      // assigned just before it.
      this.provideDatabaseProvider = LibWrapperModule_ProvideDatabaseFactory.create(libWrapperModuleParam, provideContextProvider, provideRoomConverterProvider, provideBookingsConverterProvider, provideReservationsApiConverterProvider);

      // DemoService is cached and shared by LoginModel, GridModel and the logout clean-up use
      // case, so they all see one instance.
      this.demoServiceProvider = DoubleCheck.provider(DemoService_Factory.create());

      this.downloadRoomsUseCaseProvider = DownloadRoomsUseCase_Factory.create(kwApiServiceProvider);

      // The resolver factory takes no dependencies and is created inline rather than stored in a
      // field.
      this.downloadReservationsUseCaseFactoryProvider = DownloadReservationsUseCaseFactory_Factory.create(kwApiServiceProvider, ReservationOnResourceResolverFactory_Factory.create());

      this.provideReimportStatusesProvider = LibWrapperModule_ProvideReimportStatusesFactory.create(libWrapperModuleParam, provideContextProvider, provideDatabaseProvider);

      this.getUserUseCaseProvider = GetUserUseCase_Factory.create(kwApiServiceProvider);

      // Depends on getUserUseCaseProvider, which is assigned on the line above. It uses the
      // concrete referee provider directly rather than the PermissionsReferee binding.
      this.downloadConfigUseCaseProvider = DownloadConfigUseCase_Factory.create(getUserUseCaseProvider, permissionsRefereeImplProvider);

      // Combines the rooms download, reservations download, status reimport, database and config
      // download. Every one of those providers must already be assigned at this point.
      this.downloadFirstDataUseCaseProvider = DownloadFirstDataUseCase_Factory.create(downloadRoomsUseCaseProvider, downloadReservationsUseCaseFactoryProvider, provideReimportStatusesProvider, provideDatabaseProvider, downloadConfigUseCaseProvider);

      // LoginModel is cached at application level, so it outlives any single LoginComponent. Each
      // new login subcomponent gets the same model and whatever state it holds.
      this.loginModelProvider = DoubleCheck.provider(LoginModel_Factory.create(kwApiServiceProvider, providePreferencesProvider, provideDatabaseProvider, demoServiceProvider, downloadFirstDataUseCaseProvider));

      this.loginErrorHandlerProvider = DoubleCheck.provider(LoginErrorHandler_Factory.create());

      // Used only by LoginPresenter; it can sit here because nothing created earlier depends on
      // it.
      this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(appModuleParam));

      this.downloadBookingsUseCaseFactoryProvider = DownloadBookingsUseCaseFactory_Factory.create(kwApiServiceProvider);

      // Reservation sync needs both the bookings download with its converter and the reservations
      // download with its converter, plus the database.
      this.syncReservationsUseCaseFactoryProvider = SyncReservationsUseCaseFactory_Factory.create(downloadBookingsUseCaseFactoryProvider, provideDatabaseProvider, provideBookingsConverterProvider, downloadReservationsUseCaseFactoryProvider, provideReservationsApiConverterProvider);

      this.syncRoomsUseCaseProvider = SyncRoomsUseCase_Factory.create(downloadRoomsUseCaseProvider, provideDatabaseProvider, provideRoomConverterProvider);

      // Built on the two sync providers above, so it must come after them.
      this.synchronizeDataUseCaseFactoryProvider = SynchronizeDataUseCaseFactory_Factory.create(syncReservationsUseCaseFactoryProvider, syncRoomsUseCaseProvider);

      this.deleteReservationUseCaseFactoryProvider = DeleteReservationUseCaseFactory_Factory.create(kwApiServiceProvider, provideDatabaseProvider);

      // Unlike the other use-case factories, this one is cached, so GridModel and CreateEditModel
      // share one instance.
      this.getReservationDetailsUseCaseFactoryProvider = DoubleCheck.provider(GetReservationDetailsUseCaseFactory_Factory.create(kwApiServiceProvider, provideReservationsApiConverterProvider));

      this.clearUserDataAfterLogoutUseCaseProvider = ClearUserDataAfterLogoutUseCase_Factory.create(provideDatabaseProvider, demoServiceProvider, providePreferencesProvider);

      // GridModel is cached at application level. Every GridComponent, and so every grid
      // presenter, works against this one model.
      this.gridModelProvider = DoubleCheck.provider(GridModel_Factory.create(synchronizeDataUseCaseFactoryProvider, deleteReservationUseCaseFactoryProvider, getReservationDetailsUseCaseFactoryProvider, clearUserDataAfterLogoutUseCaseProvider, demoServiceProvider));

      // The converter from Reservation to ReservationApi is used only by the create and edit
      // use-case factories just below.
      this.provideReservationsToApiConverterProvider = LibWrapperModule_ProvideReservationsToApiConverterFactory.create(libWrapperModuleParam);

      this.createReservationUseCaseFactoryProvider = CreateReservationUseCaseFactory_Factory.create(kwApiServiceProvider, provideReservationsToApiConverterProvider);

      this.editReservationUseCaseFactoryProvider = EditReservationUseCaseFactory_Factory.create(kwApiServiceProvider, provideReservationsToApiConverterProvider);

      // CreateEditModel is cached at application level and is shared by every create/edit
      // presenter.
      this.createEditModelProvider = DoubleCheck.provider(CreateEditModel_Factory.create(createReservationUseCaseFactoryProvider, editReservationUseCaseFactoryProvider, getReservationDetailsUseCaseFactoryProvider));

      this.createEditErrorHandlerProvider = DoubleCheck.provider(CreateEditErrorHandler_Factory.create());
    }

    /**
     * Gives the application its set of tools through injectKwApplication.
     */
    @Override
    public void inject(KwApplication kwApplication) {
      injectKwApplication(kwApplication);
    }

    @Override
    public Context context() {
      return provideContextProvider.get();
    }

    @Override
    public KwApiService apiService() {
      return kwApiServiceProvider.get();
    }

    @Override
    public PermissionsReferee permissionsReferee() {
      return providesPermissionsRefereeProvider.get();
    }

    @Override
    public InternetDetector internetDetector() {
      return provideInternetDetectorProvider.get();
    }

    /**
     * Each call returns a new builder tied to this component; the builder still needs a
     * LoginModule before build().
     */
    @Override
    public LoginComponent.Builder loginComponent() {
      return new LoginComponentBuilder(appComponentImpl);
    }

    /**
     * Each call returns a new builder; a grid component needs no module state of its own.
     */
    @Override
    public GridComponent.Builder gridComponent() {
      return new GridComponentBuilder(appComponentImpl);
    }

    @Override
    public CreateEditComponent.Builder createEditComponent() {
      return new CreateEditComponentBuilder(appComponentImpl);
    }

    /**
     * Sets the application's tools field to the one-element set holding the cached tool.
     */
    private KwApplication injectKwApplication(KwApplication instance) {
      KwApplication_MembersInjector.injectTools(instance, setOfContextTool());
      return instance;
    }
  }

  // Requires a LoginModule. A null argument to the setter throws NullPointerException, and calling
  // build() without a module throws IllegalStateException.
  private static final class LoginComponentBuilder implements LoginComponent.Builder {
    private LoginModule loginModule;

    private final AppComponentImpl appComponentImpl;

    private LoginComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public LoginComponentBuilder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    @Override
    public LoginComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      return new LoginComponentImpl(appComponentImpl, loginModule);
    }
  }

  // Caches the intent and the presenter for the life of one login component. A new component gives
  // a new presenter, but the presenter still uses the parent's shared LoginModel, detector and
  // error handler.
  private static final class LoginComponentImpl implements LoginComponent {
    private Provider<ChooseServerDialogBuilder> chooseServerDialogBuilderProvider;

    private Provider<Intent> provideIntentProvider;

    private Provider<LoginPresenter> loginPresenterProvider;

    private final AppComponentImpl appComponentImpl;

    private final LoginComponentImpl loginComponentImpl = this;

    private LoginComponentImpl(AppComponentImpl appComponentImpl, LoginModule loginModuleParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(loginModuleParam);

    }

    private void initialize(final LoginModule loginModuleParam) {
      // The intent comes from the module instance passed in, so each login component exposes
      // whatever intent its own LoginModule supplies.
      this.provideIntentProvider = DoubleCheck.provider(LoginModule_ProvideIntentFactory.create(loginModuleParam));

      // The presenter combines parent providers (model, internet detector, error handler,
      // application) with this component's intent. DoubleCheck makes repeated injections from one
      // component receive the same presenter.
      this.loginPresenterProvider = DoubleCheck.provider(LoginPresenter_Factory.create(appComponentImpl.loginModelProvider, appComponentImpl.provideInternetDetectorProvider, appComponentImpl.loginErrorHandlerProvider, provideIntentProvider, appComponentImpl.provideApplicationProvider));

      // The dialog builder is not cached here; it is reached only through the Lazy wrapper created
      // in injectLoginActivity.
      this.chooseServerDialogBuilderProvider = ChooseServerDialogBuilder_Factory.create(appComponentImpl.providePreferencesProvider);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    /**
     * The presenter is set at once. The dialog builder is set as a Lazy, which builds it on the
     * first get() and returns that same object afterwards. Each injection creates a new Lazy, so
     * two activities never share a dialog builder.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectPresenter(instance, loginPresenterProvider.get());
      LoginActivity_MembersInjector.injectServersDialogBuilder(instance, DoubleCheck.lazy(chooseServerDialogBuilderProvider));
      return instance;
    }
  }

  // Needs nothing but the parent component, so build() never throws.
  private static final class GridComponentBuilder implements GridComponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private GridComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * The module is only checked for null and then dropped; none of its state reaches the
     * component.
     */
    @Deprecated
    @Override
    public GridComponentBuilder gridModule(GridModule gridModule) {
      Preconditions.checkNotNull(gridModule);
      return this;
    }

    @Override
    public GridComponent build() {
      return new GridComponentImpl(appComponentImpl);
    }
  }

  // Keeps no providers of its own; everything it hands out comes from the parent's fields.
  private static final class GridComponentImpl implements GridComponent {
    private final AppComponentImpl appComponentImpl;

    private final GridComponentImpl gridComponentImpl = this;

    private GridComponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(GridMainActivityPro gridMainActivityPro) {
      injectGridMainActivityPro(gridMainActivityPro);
    }

    /**
     * Builds a new presenter on each call, but always passes the parent's cached GridModel and
     * PermissionsReferee. So several grid activities get separate presenters that share one model.
     */
    private GridPresenter gridPresenter() {
      return new GridPresenter(appComponentImpl.gridModelProvider.get(), appComponentImpl.providesPermissionsRefereeProvider.get());
    }

    /**
     * Injects only the presenter. Each inject call yields a fresh presenter through
     * gridPresenter().
     */
    private GridMainActivityPro injectGridMainActivityPro(GridMainActivityPro instance) {
      GridMainActivityPro_MembersInjector.injectPresenter(instance, gridPresenter());
      return instance;
    }
  }

  // Works like the login builder: CreateEditModule is required, a null setter argument throws
  // NullPointerException, and a missing module makes build() throw IllegalStateException.
  private static final class CreateEditComponentBuilder implements CreateEditComponent.Builder {
    private CreateEditModule createEditModule;

    private final AppComponentImpl appComponentImpl;

    private CreateEditComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public CreateEditComponentBuilder createEditModule(CreateEditModule createEditModule) {
      this.createEditModule = Preconditions.checkNotNull(createEditModule);
      return this;
    }

    @Override
    public CreateEditComponent build() {
      if (createEditModule == null) {
        throw new IllegalStateException(CreateEditModule.class.getCanonicalName() + " must be set");
      }
      return new CreateEditComponentImpl(appComponentImpl, createEditModule);
    }
  }

  // Caches the intent and both form visitors per component. The presenter itself is rebuilt on
  // each injection from these and the parent's shared model.
  private static final class CreateEditComponentImpl implements CreateEditComponent {
    private Provider<Intent> provideIntentProvider;

    private Provider<PermissionsEditFormVisitor> providePermissionsVisitorProvider;

    private Provider<FieldsVisibilityEditFormVisitor> provideFieldsVisibilityVisitorProvider;

    private final AppComponentImpl appComponentImpl;

    private final CreateEditComponentImpl createEditComponentImpl = this;

    private CreateEditComponentImpl(AppComponentImpl appComponentImpl,
        CreateEditModule createEditModuleParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(createEditModuleParam);

    }

    private void initialize(final CreateEditModule createEditModuleParam) {
      this.provideIntentProvider = DoubleCheck.provider(CreateEditModule_ProvideIntentFactory.create(createEditModuleParam));

      // The permissions visitor is built with the application-level referee, so form permissions
      // follow the same referee as the grid screen.
      this.providePermissionsVisitorProvider = DoubleCheck.provider(CreateEditModule_ProvidePermissionsVisitorFactory.create(createEditModuleParam, appComponentImpl.providesPermissionsRefereeProvider));

      // The fields-visibility visitor depends only on the module and is cached for this component.
      this.provideFieldsVisibilityVisitorProvider = DoubleCheck.provider(CreateEditModule_ProvideFieldsVisibilityVisitorFactory.create(createEditModuleParam));
    }

    @Override
    public void inject(CreateOrEditActivityPro createOrEditActivityPro) {
      injectCreateOrEditActivityPro(createOrEditActivityPro);
    }

    /**
     * Returns the same cached visitor each time it is called on one component; a new component
     * produces a new visitor.
     */
    @Override
    public PermissionsEditFormVisitor permissionsVisitor() {
      return providePermissionsVisitorProvider.get();
    }

    @Override
    public FieldsVisibilityEditFormVisitor fieldsVisibilityVisitor() {
      return provideFieldsVisibilityVisitorProvider.get();
    }

    /**
     * Builds a new presenter on each call from the parent's cached CreateEditModel and error
     * handler and this component's cached intent.
     */
    private CreateEditPresenter createEditPresenter() {
      return new CreateEditPresenter(appComponentImpl.createEditModelProvider.get(), appComponentImpl.createEditErrorHandlerProvider.get(), provideIntentProvider.get());
    }

    /**
     * Sets a fresh presenter and the application-wide cached internet detector on the activity.
     */
    private CreateOrEditActivityPro injectCreateOrEditActivityPro(CreateOrEditActivityPro instance) {
      CreateOrEditActivityPro_MembersInjector.injectPresenter(instance, createEditPresenter());
      CreateOrEditActivityPro_MembersInjector.injectInternetDetector(instance, appComponentImpl.provideInternetDetectorProvider.get());
      return instance;
    }
  }
}
