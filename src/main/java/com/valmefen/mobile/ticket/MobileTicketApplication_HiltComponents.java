/*
 * Declares the Dagger component tree behind the app's dependency injection: SingletonC is the
 * root, and the nested modules attach each child subcomponent to its parent. SingletonC installs
 * ActivityRetainedModule and ServiceModule, so ActivityRetainedC and ServiceC are its children;
 * ActivityRetainedC adds ActivityC and ViewModelC; ActivityC adds FragmentC and ViewC; FragmentC
 * adds ViewWithFragmentC. A child can use any binding of its ancestors, and a scoped object lives
 * as long as the subcomponent instance that created it. The injector interfaces a component
 * implements give it inject methods for the matching application or library classes.
 */
package com.valmefen.mobile.ticket;

import com.valmefen.library.openid.core.di.HiltWrapper_ApiModule;
import com.valmefen.library.openid.core.di.HiltWrapper_DataSourceModule;
import com.valmefen.library.openid.core.di.HiltWrapper_RepositoryModule;
import com.valmefen.library.openid.core.di.HiltWrapper_UseCaseModule;
import com.valmefen.library.openid.core.di.OpenIdEntryPoint;
import com.valmefen.library.openid.core.presentation.AppToAppLoginViewModel_HiltModules;
import com.valmefen.library.openid.core.presentation.BiometricLoginViewModel_HiltModules;
import com.valmefen.library.openid.core.presentation.TokenLoginViewModel_HiltModules;
import com.valmefen.library.openid.core.presentation.base.OpenIdLoginActivity_GeneratedInjector;
import com.valmefen.library.openid.core.presentation.base.OpenIdLoginFragment_GeneratedInjector;
import com.valmefen.library.openid.core.presentation.commerce.CommerceLoginActivity_GeneratedInjector;
import com.valmefen.library.openid.core.presentation.commerce.CommerceLoginViewModel_HiltModules;
import com.valmefen.library.openid.core.presentation.integrate.IntegrateCommerceLoginActivity_GeneratedInjector;
import com.valmefen.library.openid.core.presentation.integrate.IntegrateLoginActivity_GeneratedInjector;
import com.valmefen.library.openid.core.presentation.integrate.IntegrateLoginFragment_GeneratedInjector;
import com.valmefen.library.openid.core.presentation.integrate.IntegrateLoginViewModel_HiltModules;
import com.valmefen.library.openid.core.presentation.ticket.TicketLoginActivity_GeneratedInjector;
import com.valmefen.library.openid.core.presentation.ticket.TicketLoginFragment_GeneratedInjector;
import com.valmefen.library.openid.core.presentation.ticket.TicketLoginViewModel_HiltModules;
import com.valmefen.library.openid.core.presentation.tour.TourLoginActivity_GeneratedInjector;
import com.valmefen.library.openid.core.presentation.tour.TourLoginFragment_GeneratedInjector;
import com.valmefen.library.openid.core.presentation.tour.TourLoginViewModel_HiltModules;
import com.valmefen.library.openid.core.presentation.web.OpenIdWebActivity_GeneratedInjector;
import com.valmefen.library.openid.core.presentation.web.WebViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Hilt components for {@link MobileTicketApplication}.
 */
public final class MobileTicketApplication_HiltComponents {

  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewModule {
    @Binds
    ViewComponentBuilder bind(ViewC.ViewBuilder builder);
  }

  /**
   * Same pattern for ViewWithFragmentC, installed from FragmentC, so views created through it can
   * also reach fragment-scoped bindings.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.ViewWithFragmentBuilder builder);
  }

  /**
   * Installed in SingletonC, so ServiceC is a direct child of the root and sees singleton bindings
   * besides its own.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.ServiceBuilder builder);
  }

  /**
   * Installed in ActivityC, so each FragmentC created through the bound FragmentComponentBuilder
   * is a child of one activity's component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.FragmentBuilder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than SingletonC. This places ActivityC one level below
   * the retained component and lets activity bindings use activity-retained ones.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.ActivityBuilder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC. View model
   * bindings can therefore reach retained and singleton bindings but not activity- or
   * fragment-scoped ones.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.ViewModelBuilder builder);
  }

  /**
   * Installed in SingletonC. ActivityRetainedC links the root to both the activity and the view
   * model components, so dropping this module from SingletonC cuts off everything below it.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.ActivityRetainedBuilder builder);
  }

  /**
   * Leaf component for views attached to an activity; it has no modules and no children, so its
   * bindings come from ActivityC and its ancestors.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface ViewBuilder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface ViewWithFragmentBuilder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Implements four fragment injectors from the openid library, which gives this component inject
   * methods for those fragments. FragmentEntryPoint exposes default view model factories for
   * fragments, and the ViewWithFragment builder entry point lets views obtain the builder bound by
   * ViewWithFragmentModule.
   */
  @Subcomponent(
      modules = ViewWithFragmentModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements OpenIdLoginFragment_GeneratedInjector,
      IntegrateLoginFragment_GeneratedInjector,
      TicketLoginFragment_GeneratedInjector,
      TourLoginFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface FragmentBuilder extends FragmentComponentBuilder {
    }
  }

  /**
   * Implements injectors for seven openid library activities and installs FragmentModule and
   * ViewModule, so both fragment and view components hang from here. ActivityEntryPoint and the
   * ActivityCreatorEntryPoint wrapper give an activity access to view model factory lookup, and
   * the two builder entry points let fragments and views obtain their builders.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentModule.class,
          ViewModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements OpenIdLoginActivity_GeneratedInjector,
      CommerceLoginActivity_GeneratedInjector,
      IntegrateCommerceLoginActivity_GeneratedInjector,
      IntegrateLoginActivity_GeneratedInjector,
      TicketLoginActivity_GeneratedInjector,
      TourLoginActivity_GeneratedInjector,
      OpenIdWebActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface ActivityBuilder extends ActivityComponentBuilder {
    }
  }

  /**
   * Leaf component for services; it implements no injector interface, so it has no inject method
   * for any service.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface ServiceBuilder extends ServiceComponentBuilder {
    }
  }

  /**
   * Lists the BindsModule of each of eight view models plus HiltViewModelFactory's module. Through
   * ViewModelFactoriesEntryPoint, the Hilt view model factory reaches these bindings inside a
   * fresh ViewModelC. Each view model here also has its KeyModule in ActivityRetainedC, and the
   * two lists name the same eight view models.
   */
  @Subcomponent(
      modules = {
          AppToAppLoginViewModel_HiltModules.BindsModule.class,
          BiometricLoginViewModel_HiltModules.BindsModule.class,
          CommerceLoginViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          IntegrateLoginViewModel_HiltModules.BindsModule.class,
          TicketLoginViewModel_HiltModules.BindsModule.class,
          TokenLoginViewModel_HiltModules.BindsModule.class,
          TourLoginViewModel_HiltModules.BindsModule.class,
          WebViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface ViewModelBuilder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Holds each view model's KeyModule alongside the lifecycle module, ActivityModule and
   * ViewModelModule. Objects scoped here survive an activity's configuration changes, which is why
   * both ActivityC and ViewModelC sit below it.
   */
  @Subcomponent(
      modules = {
          AppToAppLoginViewModel_HiltModules.KeyModule.class,
          BiometricLoginViewModel_HiltModules.KeyModule.class,
          CommerceLoginViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          IntegrateLoginViewModel_HiltModules.KeyModule.class,
          MobileTicketApplication_HiltComponents.ActivityModule.class,
          ViewModelModule.class,
          TicketLoginViewModel_HiltModules.KeyModule.class,
          TokenLoginViewModel_HiltModules.KeyModule.class,
          TourLoginViewModel_HiltModules.KeyModule.class,
          WebViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // The specific builder types exist so that the modules above can bind them to Hilt's generic
    // builder interfaces.
    @Subcomponent.Builder
    public interface ActivityRetainedBuilder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Root component, built in Hilt_MobileTicketApplication by
   * DaggerMobileTicketApplication_HiltComponents_SingletonC with an ApplicationContextModule
   * holding the application. It installs the openid library's API, data source, repository and use
   * case wrapper modules, so their singleton bindings are visible to every component below.
   * Implementing OpenIdEntryPoint gives the root that interface's accessors.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_ApiModule.class,
          HiltWrapper_DataSourceModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_RepositoryModule.class,
          HiltWrapper_UseCaseModule.class,
          MobileTicketApplication_HiltComponents.ActivityRetainedModule.class,
          MobileTicketApplication_HiltComponents.ServiceModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements OpenIdEntryPoint,
      MobileTicketApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
