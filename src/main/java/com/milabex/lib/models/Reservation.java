/*
 * Holds one booking of a room or resource: its date range, client contact details, people counts
 * in four categories, money amounts, status, color and creator. The start and end setters clear
 * the cached day count that getNumberOfDays() fills in, and the other day counts, client-name
 * formatting, hashing and equality all build on it. Client strings pass through setters that turn
 * null, empty or the literal text "null" into an empty string. hashCode() builds a string from
 * nearly every field, and equals(Object) compares those hashes before checking fields one by one.
 */
package com.milabex.lib.models;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.milabex.lib.R;
import com.milabex.lib.utils.CalendarHelper;
import com.milabex.lib.utils.DecimalHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Reservation
{
    /**
     * Stays 0 until setReservationId is called; equality compares it first.
     */
    private int reservationId = 0;
    private Calendar startDate = null;
    private Calendar endDate = null;
    /**
     * Stays -1 when the three-argument constructor rejects its dates.
     */
    private int roomId = -1;
    private String clientName = "";
    private String clientPhone = "";
    private String clientEmail = "";
    private int clientId = 0;
    private String comment = "";
    private int statusId = 0;
    private float payment = 0;
    private float advance = 0;
    private float price = 0;
    private int noPeopleCat0 = 0, noPeopleCat1 = 0, noPeopleCat2 = 0, noPeopleCat3 = 0;
    private boolean isReservationOnResource = false;
    private String color = null;
    /**
     * May stay null, and equality then skips the creator check.
     */
    private Integer creatorUserId = null;


    public Calendar getStartDate()
    {
        return startDate;
    }


    public void setStartDate(Calendar calendar)
    {
        this.startDate = calendar;
        // Clears the cache so getNumberOfDays() recounts with the new start.
        this.noDays = -1;
    }


    public Calendar getEndDate()
    {
        return endDate;
    }


    public void setEndDate(Calendar calendar)
    {
        this.endDate = calendar;
        // Clears the cache for the same reason as setStartDate.
        this.noDays = -1;
    }


    public Reservation()
    {
    }

    
    public Reservation(int roomId)
    {
        this.roomId = roomId;
    }
    
    
    public Reservation(int roomId, Calendar startDate)
    {
        setRoomId(roomId);
        setStartDate(startDate);
    }


    /**
     * When the end falls before the start, nothing is assigned: the dates stay null and roomId
     * stays -1, and only an error is logged. The call to getNumberOfDays() fills the day-count
     * cache at once.
     */
    public Reservation(int roomId, Calendar startDate, Calendar endDate)
    {
        if (startBeforeEnd(startDate, endDate))
        {
            setRoomId(roomId);
            setStartDate(startDate);
            setEndDate(endDate);
            getNumberOfDays();
        }
        else
        {
            Log.e("rezerwacja",
                    "data startowa po koncowej " + CalendarHelper.getStringFromCalendar(startDate) + " -- "
                            + CalendarHelper.getStringFromCalendar(endDate));
        }

    }

    /**
     * Compares the integer forms from CalendarHelper, so equal dates count as valid and a one-day
     * booking is accepted.
     */
    private boolean startBeforeEnd(Calendar startDate, Calendar endDate)
    {
        int startDateInt = CalendarHelper.getIntRepresentationOfDate(startDate);
        int endDateInt = CalendarHelper.getIntRepresentationOfDate(endDate);

        return endDateInt >= startDateInt;
    }


    /**
     * Throws ParseException if either string cannot be parsed; if only the end fails, the new
     * start has already been stored.
     */
    public void setDates(String start, String end) throws ParseException
    {
        setStartDate(CalendarHelper.getCalendarFromString(start));
        setEndDate(CalendarHelper.getCalendarFromString(end));
    }

    public void setDates(Calendar start, Calendar end)
    {
        setStartDate(start);
        setEndDate(end);
    }


    public int getRoomId()
    {
        return roomId;
    }


    public void setRoomId(int room)
    {
        roomId = room;
    }


    /**
     * Stays of more than three days, an empty name, or formatNames false return the full name.
     * Otherwise a name with spaces is shortened to the first initial plus the last word, so "Anna
     * Maria Nowak" becomes "A. Nowak". A one-word name is returned whole. A leading space leaves
     * an empty first word, so substring throws, and the catch returns the full name.
     */
    public String getClientName(boolean formatNames)
    {
        if (getNumberOfDays() > 3)
            return clientName;

        if (clientName.equals("") || !formatNames)
            return clientName;
        else
        {
            try
            {
                String[] firstAndLastNameSplitted = clientName.split(" ");
                if (firstAndLastNameSplitted.length == 1)
                    return clientName;

                return firstAndLastNameSplitted[0].substring(0, 1) + ". "
                        + firstAndLastNameSplitted[firstAndLastNameSplitted.length - 1];
            } catch (Exception e)
            {
                return clientName;
            }
        }
    }


    public void setClientName(String clientName)
    {
        // The literal text "null" is treated like a missing name.
        if (TextUtils.isEmpty(clientName) || clientName.equals("null"))
        {
            this.clientName = "";
        }
        else
        {
            this.clientName = clientName;
        }
    }


    /**
     * Counts from the given start to this reservation's own end and adds one to the difference, so
     * a difference of 2 gives 3 days.
     */
    public int getNumberOfDays(Calendar startDate)
    {
        int days = CalendarHelper.countDaysBetweenDates(endDate, startDate) + 1;

        return days;
    }
    
    
    /**
     * Clips the range at the earlier of endCalendar and this.endDate. When endCalendar is on or
     * after the stored end, it falls back to the single-argument count.
     */
    public int getNumberOfDays(Calendar startDate, Calendar endCalendar)
    {
        int endDateInt = CalendarHelper.getIntRepresentationOfDate(endCalendar);
        int thisObjectEndDateInt = CalendarHelper.getIntRepresentationOfDate(this.endDate);
        if (endDateInt >= thisObjectEndDateInt)
            return this.getNumberOfDays(startDate);
        int days = CalendarHelper.countDaysBetweenDates(endCalendar, startDate) + 1;
        return days;
    }

    
    

    /**
     * Only a positive count is cached; 0 or less is recomputed on every call. The setters for
     * start and end date reset the cache.
     */
    public int getNumberOfDays()
    {
        if (this.noDays > 0) return this.noDays;
        this.noDays = this.getNumberOfDays(startDate);
        return this.noDays;
    }


    /**
     * -1 means nothing is cached; getNumberOfDays() fills it in and the date setters reset it.
     */
    private int noDays = -1;


    /**
     * Delegates to CalendarHelper with the stored range and the given moment.
     */
    public boolean persistInTime(Calendar start)
    {
        return CalendarHelper.persistInTime(startDate, endDate, start);
    }


    public int getReservationId()
    {
        return reservationId;
    }


    public void setReservationId(int reservationId)
    {
        this.reservationId = reservationId;
    }



    /**
     * Category 0 is stored through setNoPeople, which is the same field getNoPeople reads.
     */
    public void setNoPeoplesInCategories(int noPeople0, int noPeople1, int noPeople2, int noPeople3)
    {
        this.setNoPeople(noPeople0);
        this.setNoPeopleCat1(noPeople1);
        this.setNoPeopleCat2(noPeople2);
        this.setNoPeopleCat3(noPeople3);
    }
    
    
    public int getNoPeople()
    {
        return noPeopleCat0;
    }


    public void setNoPeople(int noPeople)
    {
        this.noPeopleCat0 = noPeople;
    }
    
    public int getNoPeopleCat1()
    {
        return this.noPeopleCat1;
    }


    public void setNoPeopleCat1(int noPeople)
    {
        this.noPeopleCat1 = noPeople;
    }
    
    public int getNoPeopleCat2()
    {
        return this.noPeopleCat2;
    }


    public void setNoPeopleCat2(int noPeople)
    {
        this.noPeopleCat2 = noPeople;
    }
    
    public int getNoPeopleCat3()
    {
        return this.noPeopleCat3;
    }


    public void setNoPeopleCat3(int noPeople)
    {
        this.noPeopleCat3 = noPeople;
    }


    public String getClientEmail()
    {
        return clientEmail;
    }


    public void setClientEmail(String clientEmail)
    {
        if (TextUtils.isEmpty(clientEmail) || clientEmail.equals("null"))
        {
            this.clientEmail = "";
        }
        else
            this.clientEmail = clientEmail;
    }


    /**
     * matches() needs the whole phone string to fit Patterns.PHONE, not just a part of it.
     */
    public boolean isPhoneNotEmptyAndCorrect()
    {
        if (Patterns.PHONE.matcher(clientPhone).matches())
            return true;
        else
            return false;
    }


    public boolean isEmailNotEmptyAndCorrect()
    {
        Pattern pattern = Pattern.compile("[a-zA-Z0-9._%-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}");
        Matcher matcher = pattern.matcher(clientEmail);
        if (matcher.find())
            return true;
        else
            return false;
    }


    public String getClientPhone()
    {
        return clientPhone;
    }


    public void setClientPhone(String clientPhone)
    {
        if (TextUtils.isEmpty(clientPhone) || clientPhone.equals("null"))
        {
            this.clientPhone = "";
        }
        else
            this.clientPhone = clientPhone;
    }
    

    /**
     * Each value goes through its own setter, so the null and "null" handling applies to all
     * three.
     */
    public void setClientInformation(String clientName, String clientEmail, String clientPhone)
    {
        setClientEmail(clientEmail);
        setClientName(clientName);
        setClientPhone(clientPhone);
    }


    public String getComment()
    {
        return comment;
    }


    public void setComment(String comment)
    {
        // Only null and "null" are replaced here, with no TextUtils check; an empty comment stays
        // empty either way.
        if (comment == null || comment.equals("null"))
        {
            this.comment = "";
        }
        else
            this.comment = comment;
    }


    /**
     * Builds a multi-line, localised summary and needs endDate to be non-null, because clone() is
     * called on it.
     */
    public String toString(Context context)
    {
        StringBuilder result = new StringBuilder();

        // The clone leaves the stored end untouched while the shown end date is moved one day
        // later.
        Calendar dayAfterEnd = (Calendar) endDate.clone();
        dayAfterEnd.add(Calendar.DAY_OF_MONTH, 1);

        result.append(context.getString(R.string.client_name)).append(": ").append(clientName);
        result.append("\n");

        result.append(context.getString(R.string.start_date)).append(": ").append(CalendarHelper.getStringFromCalendar(startDate));
        result.append("\n");

        result.append(context.getString(R.string.end_date)).append(": ").append(CalendarHelper.getStringFromCalendar(dayAfterEnd));
        result.append("\n");

        if (!clientEmail.equals(""))
        {
            result.append(context.getString(R.string.email)).append(": ").append(clientEmail);
            result.append("\n");
        }
        if (!clientPhone.equals(""))
        {
            result.append(context.getString(R.string.phone)).append(": ").append(clientPhone);
            result.append("\n");
        }

        // Shows one total: the sum of all four people categories.
        result.append(context.getString(R.string.no_people)).append(": ").append(noPeopleCat0 + noPeopleCat1 + noPeopleCat2 + noPeopleCat3);
        result.append("\n");

        // Because && binds tighter than ||, the status name is added when price > 0 or payment >
        // 0, or when advance > 0 and statusId >= 0. No newline follows it.
        if (price > 0 || payment > 0 || advance > 0 && statusId >= 0)
        {
            result.append(ReservationStatusHolder.INSTANCE.getStatus(statusId).getStatusName());
        }

        return result.toString();
    }
    
    
    /**
     * A debug form that prints "null" for missing dates instead of failing.
     */
    @Override
    public String toString()
    {
        return "#" + reservationId + " [ " + (startDate != null ? CalendarHelper.getStringFromCalendar(startDate) : "null") + " - "
                + (endDate != null ? CalendarHelper.getStringFromCalendar(endDate) : "null") + " ]"
        + " status = " + statusId + " | payment: " + payment + " + " + advance + " / " + price;
    }

    public float getPrice() {
        return price;
    }


    public void setPrice(float price) 
    {
        this.price = price;
    }


    public float getPayment() {
        return payment;
    }


    /**
     * Adds to payment. If payment plus advance is still below price, the whole payment moves into
     * advance. Example: with price 100, advance 20 and payment 0, adding 30 leaves advance 50 and
     * payment 0. Adding 60 after that gives 110 >= 100, so payment stays 60 and advance stays 50.
     */
    public void addPaymentAndCountAdvance(float payment) 
    {
        this.payment += payment;
        if ((this.payment + this.advance) < this.price)
        {
        	this.advance += this.payment;
        	this.payment = 0;
        }
    }
    
    
    public void setPayment(float payment) 
    {
        this.payment = payment;
    }
    
    
    public void setAdvance(float advance) 
    {
        this.advance = advance;
    }
    
    
    /**
     * Overwrites all three amounts directly, without the advance moving that
     * addPaymentAndCountAdvance does.
     */
    public void setMoneyStuff(float price, float payment, float advance)
    {
        this.setPrice(price);
        this.setPayment(payment);
        this.setAdvance(advance);
    }


    @Override
    public boolean equals(Object other)
    {
        if (other == null || !(other instanceof Reservation))
            return false;
        if (this == other)
            return true;
        // Unequal hashes end the check early. Equal hashes still go through the full field check,
        // since two different strings can share a hash.
        if (this.hashCode() != other.hashCode())
            return false;
        return this.equals((Reservation) other, true);
    }
    
    
    public float getAdvance() {
        return advance;
    }


    /**
     * The date, room, status, resource flag, color and creator checks always run, and
     * checkAllFields adds the client, comment, category-0 people and money checks. Color is
     * compared only when this one is non-empty, and creator only when both are non-null. Category
     * 1 to 3 counts are not compared here.
     */
    public boolean equals(Reservation other, boolean checkAllFields)
    {
        if (other == null)
        {
            return false;
        }
        else
        {

            if (reservationId != other.getReservationId())
                return false;

            if (!CalendarHelper.isThisSameDate(startDate, other.getStartDate()))
                return false;
            else if (!CalendarHelper.isThisSameDate(endDate, other.getEndDate()))
                return false;
            else if (roomId != other.getRoomId())
                return false;
            else if (statusId != other.getStatusId())
            	return false;
            else if (isReservationOnResource != other.isReservationOnResource)
                return false;
            else if (!TextUtils.isEmpty(color) && !color.equals(other.color))
                return false;
            else if ((creatorUserId != null && other.creatorUserId != null) && !creatorUserId.equals(other.creatorUserId))
                return false;
            else if (checkAllFields)
            {
                // Passes false so the other's name comes back unformatted, whatever the stay
                // length.
                if (!clientName.equals(other.getClientName(false)))
                    return false;

                else if (!clientPhone.equals(other.getClientPhone()))
                    return false;

                else if (!clientEmail.equals(other.getClientEmail()))
                    return false;

                else if (noPeopleCat0 != other.getNoPeople())
                    return false;

                else if (!comment.equals(other.getComment()))
                    return false;

                else if (!DecimalHelper.equalsFloats(payment, other.getPayment()))
                    return false;

                else if (!DecimalHelper.equalsFloats(advance, other.getAdvance()))
                    return false;

                else if (!DecimalHelper.equalsFloats(price, other.getPrice()))
                    return false;
            }
            return true;
        }
    }

    /**
     * Joins the string forms of the fields, including the day count, and hashes the result.
     * Calling getNumberOfDays() may fill the cache as a side effect. Since the hash follows
     * mutable fields, a reservation must not be changed while it serves as a key in a hash-based
     * collection.
     */
    @Override
    public int hashCode()
    {
        StringBuilder hash = new StringBuilder();
        hash
                .append(reservationId)
                .append(CalendarHelper.getStringFromCalendar(startDate))
                .append(CalendarHelper.getStringFromCalendar(endDate))
                .append(roomId)
                .append(clientName)
                .append(clientPhone)
                .append(clientEmail)
                .append(comment)
                .append(statusId)
                .append(DecimalHelper.getStringFromFloat(payment))
                .append(DecimalHelper.getStringFromFloat(advance))
                .append(DecimalHelper.getStringFromFloat(price))
                .append(noPeopleCat0)
                .append(noPeopleCat1)
                .append(noPeopleCat2)
                .append(noPeopleCat3)
                .append(this.getNumberOfDays())
                .append(this.creatorUserId != null ? this.creatorUserId : 0)
                .append(this.color != null ? this.color : "null")
                .append(this.isReservationOnResource);
        return hash.toString().hashCode();
    }


    public int getStatusId()
    {
        return statusId;
    }


    public void setStatusId(int statusId)
    {
        this.statusId = statusId;
    }


    public boolean isReservationOnResource()
    {
        return isReservationOnResource;
    }


    public void setReservationOnResource(boolean isReservationOnResource)
    {
        this.isReservationOnResource = isReservationOnResource;
    }


    public String getColor()
    {
        return color;
    }


    public void setColor(String color)
    {
        this.color = color;
    }

    
    public Integer getCreatorUserId()
    {
        return creatorUserId;
    }


    public void setCreatorUserId(Integer creatorUserId)
    {
        this.creatorUserId = creatorUserId;
    }


    public int getClientId()
    {
        return clientId;
    }


    public void setClientId(int clientId)
    {
        this.clientId = clientId;
    }


    /**
     * With no end date this gives false. Otherwise it asks CalendarHelper whether the end lies
     * before the current time.
     */
    public boolean isEnded()
    {
        if (endDate == null)
        {
            return false;
        }
        else
        {
            Calendar timeNow = CalendarHelper.getCalendar();
            return CalendarHelper.isPast(timeNow, endDate);
        }
    }

    
    /**
     * Ongoing means the current moment falls within the stored range, as persistInTime decides.
     */
    public boolean isOngoing()
    {
        Calendar timeNow = CalendarHelper.getCalendar();
        return persistInTime(timeNow);
    }
    
    
    public boolean isFuture()
    {
        Calendar timeNow = CalendarHelper.getCalendar();
        return CalendarHelper.isFuture(timeNow, startDate);
    }

}
