/*
 * Provides the singleton HTTP stack for the API: an OkHttp client with a disk cache and two
 * qualified interceptor sets, and a Gson instance with custom date and role adapters. A Retrofit
 * instance then builds MilaBexApiClient. The cache directory and base URL come from the
 * constructor; the base URL is exposed as a @Named string so that provideRetrofit takes it from
 * the graph. Dagger resolves these in dependency order. The cache and interceptor sets feed the
 * client, Gson feeds the converter factory, and the client, converter, call adapter and base URL
 * feed Retrofit.
 */
package com.milabex.milabex.api.di

import com.fatboyindustrial.gsonjodatime.Converters
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.milabex.milabex.api.BuildConfig
import com.milabex.milabex.api.MilaBexApiClient
import com.milabex.milabex.api.models.AdvancedRoleRight
import com.milabex.milabex.api.serializers.AdvancedRoleRightConverter
import com.milabex.milabex.api.serializers.LocalDateTimeConverter
import com.milabex.milabex.api.utils.addNetworkInterceptors
import com.milabex.milabex.api.utils.addRegularInterceptors
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.LocalDateTime
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class KwApiModule(private val cacheDir: File, private val baseUrl: String) {

    @Provides
    @Singleton
    fun provideOkHttpClient(@RegularInterceptors regularInterceptors: Set<@JvmSuppressWildcards Interceptor>,
                            @NetworkInterceptors networkInterceptors: Set<@JvmSuppressWildcards Interceptor>,
                            cache: Cache): OkHttpClient {
        // Only the connect timeout is set, in seconds from the build config; read and write
        // timeouts keep OkHttp's defaults.
        return OkHttpClient.Builder()
                .connectTimeout(BuildConfig.TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                .cache(cache)
                .addRegularInterceptors(regularInterceptors)
                .addNetworkInterceptors(networkInterceptors)
                .build()
    }

    @RegularInterceptors
    @Provides
    @Singleton
    fun provideRegularInterceptors(): Set<Interceptor> {
        val logger = HttpLoggingInterceptor()
        // Level NONE keeps the logger in the chain but logs nothing.
        logger.level = HttpLoggingInterceptor.Level.NONE
        return hashSetOf(logger)
    }

    @NetworkInterceptors
    @Provides
    @Singleton
    fun provideNetworkInterceptors(): Set<Interceptor> = hashSetOf()

    @Provides
    @Singleton
    fun provideCache(): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes is the size limit for responses cached in cacheDir.
        return Cache(cacheDir, 10 * 1024 * 1024)
    }

    @Provides
    @Singleton
    fun provideConverterFactory(gson: Gson): Converter.Factory {
        return GsonConverterFactory.create(gson)
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // Converters.registerDateTime adds Joda DateTime adapters to the builder before create.
        return Converters.registerDateTime(
                GsonBuilder()
                        .registerTypeHierarchyAdapter(LocalDateTime::class.java, LocalDateTimeConverter())
                        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeConverter())
                        .registerTypeAdapter(AdvancedRoleRight::class.java, AdvancedRoleRightConverter())
                        .excludeFieldsWithoutExposeAnnotation()
        ).create()
    }

    @Provides
    @Singleton
    fun provideCallFactory(): CallAdapter.Factory {
        // Lets the client's methods return Observable and Single.
        return RxJava2CallAdapterFactory.create()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient,
                        converterFactory: Converter.Factory,
                        callFactory: CallAdapter.Factory,
                        @Named("baseUrl") baseUrl: String): Retrofit {
        return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callFactory)
                .build()
    }

    @Provides
    @Named("baseUrl")
    @Singleton
    fun provideBaseUrl(): String {
        return baseUrl
    }

    @Provides
    @Singleton
    fun provideClient(retrofit: Retrofit): MilaBexApiClient {
        // Retrofit builds the implementation from the interface's annotations.
        return retrofit.create(MilaBexApiClient::class.java)
    }
}
