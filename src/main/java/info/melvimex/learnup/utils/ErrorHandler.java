package info.melvimex.learnup.utils;

import com.google.gson.reflect.TypeToken;

import info.melvimex.learnup.models.RetrofitError;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Retrofit;

public class ErrorHandler {
    /**
     * Turns any failure into a RetrofitError. Only an HttpException body is parsed; any other
     * throwable, or a body in neither form, keeps just its message.
     */
    public static RetrofitError getRetrofitError(Retrofit retrofit, Throwable t){
        if (t instanceof HttpException) {
            ResponseBody responseBody = ((HttpException) t).response().errorBody();
            Converter<ResponseBody, ArrayList<RetrofitError>> errorConverterList = retrofit
                    .responseBodyConverter(new TypeToken<ArrayList<RetrofitError>>(){}.getType(), new Annotation[0]);
            Converter<ResponseBody, RetrofitError> errorConverter = retrofit
                    .responseBodyConverter(RetrofitError.class, new Annotation[0]);
            try {
                // The body is read first as a JSON array and its first element is returned. An
                // empty array throws here and falls through to the single-object form. The array
                // form reads a peek of the body, so the body is still whole for that form.
                return errorConverterList.convert(ResponseBody.create(responseBody.contentType(), -1,
                        responseBody.source().peek())).get(0);
            } catch (Exception e) {
                try {
                    return errorConverter.convert(responseBody);
                } catch (Exception e1) {
                    return new RetrofitError(t.getMessage());
                }
            }
        }
        return new RetrofitError(t.getMessage());
    }
}
